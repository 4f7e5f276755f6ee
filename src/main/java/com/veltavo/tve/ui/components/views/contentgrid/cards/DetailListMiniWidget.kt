/*
 * A ListCardWidget that hides the base header and sets a handler on the whole widget on every
 * bind. The constructor's listener is kept in a public property.
 */
package com.veltavo.tve.ui.components.views.contentgrid.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isGone
import com.veltavo.luna.presentation.interfaces.ItemClickListener
import com.veltavo.tve.ui.components.models.ComponentModel

class DetailListMiniWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    clickListener: ItemClickListener? = null
) : ListCardWidget(context, attrs, defStyleAttr) {

    val clickListener: ItemClickListener? = clickListener

    override fun bindModel(model: ComponentModel) {
        super.bindModel(model)
        // This runs after super.bindModel, so the header stays hidden whatever the base binding
        // did.
        binding.header.isGone = true
        // A new handler replaces the previous one on each bind, with the current model captured.
        setOnClickListener {
            onWidgetClick(this, model, it)
        }
    }

    companion object {
        private fun onWidgetClick(widget: DetailListMiniWidget, model: ComponentModel, view: View) {
            // The click is consumed without further handling.
        }
    }
}
