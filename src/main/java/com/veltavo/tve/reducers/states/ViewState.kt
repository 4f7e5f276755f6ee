/*
 * Lists the view states as singleton objects that also implement the shared State type.
 */
package com.veltavo.tve.reducers.states

import com.veltavo.tve.data.model.State

sealed class ViewState : State {
    object IdleState : ViewState()
    object LoadingState : ViewState()
    object ErrorState : ViewState()
    object ReadyState : ViewState()
    object EmptyState : ViewState()
}
