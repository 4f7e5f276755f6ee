package com.veltavo.tve.ui.components.views.component

import com.veltavo.tve.ui.components.models.ComponentModel
import com.veltavo.tve.ui.components.models.ComponentModel2

/** The network card as the card presenter names it. */
typealias NetworkCardView = NetworkCardWidget

/** Binds a card model: a network card shows link models ([ComponentModel]); any other model leaves it as it is. */
fun NetworkCardWidget.bindModel(model: ComponentModel2) {
    (model as? ComponentModel)?.let { bindModel(it) }
}
