package com.veltavo.tve.ui.components.views.atom

import android.content.Context
import android.util.AttributeSet

/**
 * Image atom whose image is cut to the model's corner radius.
 */
class AtomRoundedImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AtomImage(context, attrs, defStyleAttr)
