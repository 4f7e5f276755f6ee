package com.veltavo.tve.ui.components.views.atom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.veltavo.tve.ui.components.models.TextAtomModel

/**
 * Text atom: a text view bound from a [TextAtomModel].
 */
class AtomText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun bindModel(model: TextAtomModel) {
        text = model.text
    }

    /** [bindModel] by the names the cards and widgets call it. */
    fun setModel(model: TextAtomModel) = bindModel(model)

    fun bind(model: TextAtomModel) = bindModel(model)
}
