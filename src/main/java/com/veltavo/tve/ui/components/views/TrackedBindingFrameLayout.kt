package com.veltavo.tve.ui.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTriggers
import org.koin.core.KoinComponent

/**
 * Frame layout containing [bindingView] added when initializing instance.
 * In addition, adds an instance of [ComponentEventTriggers] to the class.
 */
abstract class TrackedBindingFrameLayout<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /** View added to this layout when it is created. */
    abstract fun getBindingView(): View

    /** Binds the model's data to the views; views bound from a model override it. */
    open fun setModel(model: T) = Unit

    /** CEVT instance used in order to track item impressions, resolved lazily from the Koin root scope. */
    val impressionTracker: ComponentEventTriggers by getKoin().let { scope ->
        lazy { scope.get<ComponentEventTriggers>(ComponentEventTriggers::class, null, null) }
    }

    init {
        // This runs before any subclass initializer, so a bindingView getter that relies on
        // subclass fields with initializers will see them unset. The getter is read once per
        // instance, here.
        addView(getBindingView())
    }
}
