/*
 * Turns tooltip actions into a single ViewState held in a StateFlow that starts at EmptyState.
 * Each dispatch switches to the constructor's coroutine context, reduces an update's flags to
 * Loading, Ready, Error or Idle, and emits it; observers read it through readOnlyState. The
 * predicate helpers are opened to tests.
 */
package com.veltavo.tve.reducers

import androidx.annotation.VisibleForTesting
import com.veltavo.tve.reducers.actions.ToolTipAction
import com.veltavo.tve.reducers.actions.ToolTipActionUpdateParams
import com.veltavo.tve.reducers.states.ViewState
import com.veltavo.tve.reducers.states.ViewState.EmptyState
import com.veltavo.tve.reducers.states.ViewState.ErrorState
import com.veltavo.tve.reducers.states.ViewState.IdleState
import com.veltavo.tve.reducers.states.ViewState.LoadingState
import com.veltavo.tve.reducers.states.ViewState.ReadyState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class ReducerStore(coroutineContext: CoroutineContext) {

    /**
     * reduce never returns EmptyState, so it means no update has been dispatched yet.
     */
    private val stateFlow = MutableStateFlow<ViewState>(EmptyState)
    val readOnlyState = stateFlow.asStateFlow()
    private val coroutineContext = coroutineContext

    private fun isFocusedAndNotHidden(params: ToolTipActionUpdateParams) = params.hasFocus && !params.shouldHideToolTip

    @VisibleForTesting
    internal fun isLoadingAction(action: ToolTipAction.UpdateAction) = isRemoveContinueWatchTipOnly(action) && isFocusedAndNotHidden(action.params)

    @VisibleForTesting
    internal fun isRemoveContinueWatchTipOnly(action: ToolTipAction.UpdateAction) = action.params.isRemoveContinueWatchTip && !action.params.isSavable && !action.params.isRemovable

    @VisibleForTesting
    internal fun isErrorAction(action: ToolTipAction.UpdateAction) = isRemovableOnly(action) && isFocusedAndNotHidden(action.params)

    @VisibleForTesting
    internal fun isRemovableOnly(action: ToolTipAction.UpdateAction) = action.params.isRemovable && !action.params.isSavable && !action.params.isRemoveContinueWatchTip

    @VisibleForTesting
    internal fun isReadyAction(action: ToolTipAction.UpdateAction) = isSavableOnly(action) && isFocusedAndNotHidden(action.params)

    @VisibleForTesting
    internal fun isSavableOnly(action: ToolTipAction.UpdateAction) = action.params.isSavable && !action.params.isRemovable && !action.params.isRemoveContinueWatchTip

    private fun isUnfocusedOrHidden(action: ToolTipAction.UpdateAction) = !action.params.hasFocus || action.params.shouldHideToolTip

    /**
     * Savable alone, focused and not hidden gives ReadyState; savable and removable together match
     * no "only" check and fall to IdleState, as does any unfocused or hidden action.
     */
    private fun reduce(action: ToolTipAction.UpdateAction) = when {
        isLoadingAction(action) -> LoadingState
        isReadyAction(action) -> ReadyState
        isErrorAction(action) -> ErrorState
        isUnfocusedOrHidden(action) -> IdleState
        else -> IdleState
    }

    /**
     * Since StateFlow holds one value and skips equal repeats, dispatching the same resulting
     * state twice notifies collectors once.
     */
    suspend fun dispatch(action: ToolTipAction): Unit = withContext(coroutineContext) {
        // Only UpdateAction is handled; any other ToolTipAction leaves the state unchanged.
        when (action) {
            is ToolTipAction.UpdateAction -> stateFlow.emit(reduce(action))
        }
    }
}
