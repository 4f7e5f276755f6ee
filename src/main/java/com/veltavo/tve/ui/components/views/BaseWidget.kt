package com.veltavo.tve.ui.components.views

import android.content.Context
import android.util.AttributeSet

/**
 * Base of the tabbed widgets: a model view bound from a model of type [T].
 */
abstract class BaseWidget<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseModelView<T>(context, attrs, defStyleAttr)
