package com.veltavo.tve.ui.components.views.contentgrid.cards

import android.content.Context
import android.util.AttributeSet
import com.veltavo.luna.presentation.interfaces.ItemClickListener
import com.veltavo.tve.ui.components.models.ComponentModel
import com.veltavo.tve.ui.components.models.ComponentModel2

/**
 * A card of a list that reacts to clicks itself: [bindClickListeners] hands a tap on the card to
 * the item click listener and a tap on its kebab icon to the card's info dialog.
 */
abstract class BasePosterCardWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardWidget(context, attrs, defStyleAttr) {

    /** A card overrides this or its [ComponentModel] form; a [ComponentModel] goes to that form. */
    open fun bindClickListeners(model: ComponentModel2, itemClickListener: ItemClickListener?) {
        (model as? ComponentModel)?.let { bindClickListeners(it, itemClickListener) }
    }

    open fun bindClickListeners(model: ComponentModel, itemClickListener: ItemClickListener?) {}
}
