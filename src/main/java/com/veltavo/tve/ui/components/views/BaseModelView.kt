package com.veltavo.tve.ui.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTriggers
import com.veltavo.tve.eventmanager.screeneventtriggers.WidgetEventTrigger
import com.veltavo.tve.eventmanager.screeneventtriggers.WidgetItemClickType
import com.veltavo.tve.presentation.badge.BadgingUseCase
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 *
 * Base class for model views.
 *
 * Sets up and contains common functionality between model views. It extends [FrameLayout].
 *
 */
abstract class BaseModelView<T>
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Resolved through Koin on first access, not at construction.
     */
    private val widgetItemClickEvent: WidgetEventTrigger by inject()
    fun trackWidgetItemClick(widgetItemClickType: WidgetItemClickType) {
        widgetItemClickEvent.trackWidgetItemClick(widgetItemClickType)
    }
    val impressionTracker: ComponentEventTriggers by inject()
    private val badgingUseCase: BadgingUseCase by inject()
    /**
     * Evaluated on every call and never cached.
     */
    fun isBadgingEnabled() = badgingUseCase()

    /**
     * This runs during superclass construction, before subclass property initializers, so
     * getBindingView() implementations must not depend on them.
     */
    init {
        addView(getBindingView())
    }

    abstract fun getBindingView(): View

    /**
     * Abstract function that needs implemented by those classes extending this class.
     *
     * It should perform the binding of data to the view objects.
     *
     * @param model The data used to populate the view objects.
     */
    abstract fun bindModel(model: T)
}
