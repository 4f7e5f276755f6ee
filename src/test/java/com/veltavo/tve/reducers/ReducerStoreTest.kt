/*
 * Sends one tooltip update per case into a fresh ReducerStore and reads the state it ends in. Each
 * single focused card kind maps to its own ViewState value. Losing focus, a hide flag, or two
 * kinds at once all give IdleState.
 */
package com.veltavo.tve.reducers

import com.veltavo.tve.reducers.actions.ToolTipAction
import com.veltavo.tve.reducers.actions.ToolTipActionUpdateParams
import com.veltavo.tve.reducers.states.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The tooltip state: one hint per focused card kind, none when unfocused, hidden or ambiguous. */
class ReducerStoreTest {
    /**
     * A new store per call keeps one assertion's state out of the next.
     */
    private fun stateFor(params: ToolTipActionUpdateParams): ViewState = runBlocking {
        // Unconfined starts the reduction in the calling thread. The value is read straight after
        // dispatch and relies on that.
        val store = ReducerStore(Dispatchers.Unconfined)
        store.dispatch(ToolTipAction.UpdateAction(params))
        store.readOnlyState.value
    }

    @Test
    fun focusedCardShowsItsHint() {
        // Savable gives ReadyState, removable gives ErrorState, and the continue-watch removal tip
        // gives LoadingState.
        assertEquals(ViewState.ReadyState, stateFor(ToolTipActionUpdateParams(hasFocus = true, isSavable = true)))
        assertEquals(ViewState.ErrorState, stateFor(ToolTipActionUpdateParams(hasFocus = true, isRemovable = true)))
        assertEquals(
            ViewState.LoadingState,
            stateFor(ToolTipActionUpdateParams(hasFocus = true, isRemoveContinueWatchTip = true)),
        )
    }

    @Test
    fun unfocusedHiddenOrAmbiguousShowsNone() {
        // Without focus, even a savable card gives IdleState.
        assertEquals(ViewState.IdleState, stateFor(ToolTipActionUpdateParams(hasFocus = false, isSavable = true)))
        assertEquals(
            ViewState.IdleState,
            stateFor(ToolTipActionUpdateParams(hasFocus = true, isSavable = true, shouldHideToolTip = true)),
        )
        // A card that is both savable and removable counts as ambiguous, so no hint shows.
        assertEquals(
            ViewState.IdleState,
            stateFor(ToolTipActionUpdateParams(hasFocus = true, isSavable = true, isRemovable = true)),
        )
    }
}
