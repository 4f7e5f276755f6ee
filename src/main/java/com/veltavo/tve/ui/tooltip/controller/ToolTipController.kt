/*
 * Drives one tooltip widget from the state of a reducer store, for the lifecycle owner most
 * recently attached. attach resets the reducer to unfocused, hidden params and starts a job that,
 * when tooltips are enabled, waits for the state to settle for the given timeout and then shows or
 * hides the widget with a text chosen per state. updateParams records focus and persistence flags
 * and forwards the params to the reducer. The flags written by updateParams are read on the main
 * thread when the widget is updated.
 */
package com.veltavo.tve.ui.tooltip.controller

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.veltavo.scitve.R
import com.veltavo.tve.domain.usecases.GetToolTipEnabledUseCase
import com.veltavo.tve.reducers.ReducerStore
import com.veltavo.tve.reducers.actions.ToolTipAction
import com.veltavo.tve.reducers.actions.ToolTipActionUpdateParams
import com.veltavo.tve.reducers.states.ViewState
import com.veltavo.tve.ui.tooltip.views.ToolTipWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ToolTipController(
    private val getToolTipEnabledUseCase: GetToolTipEnabledUseCase,
    private val toolTipReducer: ReducerStore,
    private val context: Context
) {
    /**
     * Holds the hash of the last attached owner; it starts at 0, so the first attach resets and
     * schedules unless an owner's hash happens to be 0.
     */
    private var lastLifecycleHash = 0
    private var toolTipWidget: ToolTipWidget? = null
    private var timeoutJob: Job? = null

    private var isTooltipEnabled = false
    private var isPersistent = false

    private fun dispatchDefaultParams(lifecycleOwner: LifecycleOwner) {
        isPersistent = false
        dispatchParams(lifecycleOwner, ToolTipActionUpdateParams(hasFocus = false, shouldHideToolTip = true))
    }

    private fun scheduleTimeout(lifecycleOwner: LifecycleOwner, timeoutInMillis: Long) {
        // Kept so that attaching a different owner can cancel this collection before a new one
        // starts.
        timeoutJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            if (getToolTipEnabledUseCase.isEnabled()) {
                observeStateWithTimeout(timeoutInMillis)
            }
        }
    }

    private suspend fun observeStateWithTimeout(timeoutInMillis: Long) {
        // debounce passes a state on only after no newer one arrives within the timeout; with 3000
        // ms, a state replaced after 1 s never reaches the widget.
        toolTipReducer.readOnlyState.debounce(timeoutInMillis).collect { viewState ->
            when (viewState) {
                is ViewState.IdleState, is ViewState.EmptyState -> {
                    // Idle and empty states clear the text and always hide the widget.
                    updateTooltipWidget(false, "")
                }
                is ViewState.ReadyState -> {
                    updateTooltipWidget(true, context.getString(R.string.add_favourite_alert))
                }
                is ViewState.LoadingState -> {
                    updateTooltipWidget(true, context.getString(R.string.press_hold_to_remove_continue_watching))
                }
                is ViewState.ErrorState -> {
                    updateTooltipWidget(true, context.getString(R.string.press_hold__to_remove))
                }
            }
        }
    }

    private fun dispatchParams(lifecycleOwner: LifecycleOwner, params: ToolTipActionUpdateParams) {
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            toolTipReducer.dispatch(ToolTipAction.UpdateAction(params))
        }
    }

    private suspend fun updateTooltipWidget(visibility: Boolean, text: String) {
        // Collection runs on Dispatchers.Default, so the widget is switched to the main thread
        // before it is touched.
        withContext(Dispatchers.Main) {
            toolTipWidget?.updateText(text)
            // A state that asks for the tooltip still hides it unless the last params reported
            // focus.
            if (visibility && isTooltipEnabled) {
                toolTipWidget?.show(isPersistent)
            } else {
                toolTipWidget?.hide()
            }
        }
    }

    fun updateParams(lifecycleOwner: LifecycleOwner, params: ToolTipActionUpdateParams) {
        isTooltipEnabled = params.hasFocus
        isPersistent = params.shouldAnnounceTooltipText
        dispatchParams(lifecycleOwner, params)
    }

    fun attach(lifecycleOwner: LifecycleOwner, toolTipWidget: ToolTipWidget?, timeoutInMillis: Long) {
        this.toolTipWidget = toolTipWidget
        val currentOwnerHash = lifecycleOwner.hashCode()
        // Attaching the same owner again only swaps the widget and leaves the running collection
        // in place.
        if (currentOwnerHash != lastLifecycleHash) {
            lastLifecycleHash = currentOwnerHash
            timeoutJob?.cancel()
            dispatchDefaultParams(lifecycleOwner)
            scheduleTimeout(lifecycleOwner, timeoutInMillis)
        }
    }
}
