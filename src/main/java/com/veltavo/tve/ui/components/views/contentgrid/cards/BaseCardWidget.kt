package com.veltavo.tve.ui.components.views.contentgrid.cards

import android.content.Context
import android.util.AttributeSet
import com.veltavo.tve.ui.components.models.ComponentModel
import com.veltavo.tve.ui.components.models.ComponentModel2
import com.veltavo.tve.ui.components.views.BaseWidgetView

/**
 * A card of a content grid. It is bound with a [ComponentModel] ([bindModel]) or with any card
 * model ([bindItem], which hands a [ComponentModel] on to [bindModel]).
 */
abstract class BaseCardWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidgetView<ComponentModel>(context, attrs, defStyleAttr) {

    open fun bindItem(model: ComponentModel2) {
        (model as? ComponentModel)?.let { bindModel(it) }
    }
}
