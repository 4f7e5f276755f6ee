package com.veltavo.tve.ui.components.views.component

import com.veltavo.tve.ui.components.models.ComponentModel2

/** The image of a card's model ([ComponentModel2.getImage]) as the cards read it; none gives "". */
internal val ComponentModel2.imageUrl: String get() = image.orEmpty()
