/*
 * Shows the fixed up-next header text only when the model's isUpNextVisible is set. The header is
 * made focusable only where isLessThanTV7 holds for the context. That check is computed once, on
 * first use, and then reused.
 */
package com.veltavo.tve.ui.components.views.tabbed.content.highlight.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.UpNextTextBinding
import com.veltavo.tve.extensions.setAccessibilityHeading
import com.veltavo.tve.ui.components.models.TextAtomModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.views.BaseModelView
import com.veltavo.tve.utils.isLessThanTV7

class UpNextTextWidgetTV @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseModelView<VideoCardModel>(context, attrs, defStyleAttr) {

    lateinit var binding: UpNextTextBinding
    private val focusDelegate = lazy { context.isLessThanTV7() }
    private val isFocusEnabled by focusDelegate

    private fun setHeadLine(model: VideoCardModel) = with(binding) {
        textHeader.setAccessibilityHeading()
        textHeader.bind(TextAtomModel(textHeader.context.getString(R.string.up_next)))
        // GONE removes the header from the layout entirely when the item is not up next.
        textHeader.visibility = if (model.isUpNextVisible) View.VISIBLE else View.GONE
    }

    override fun getBindingView(): View = UpNextTextBinding.inflate(
        LayoutInflater.from(context), this, false
    ).also { binding = it }.root

    override fun bindModel(model: VideoCardModel) {
        setHeadLine(model)
        applyFocusability()
    }

    /**
     * bindModel runs this after every header bind; both flags follow the same cached check, so
     * touch and non-touch focusability always match.
     */
    fun applyFocusability() = with(binding.textHeader) {
        isFocusable = isFocusEnabled
        isFocusableInTouchMode = isFocusEnabled
    }
}
