/*
 * Tracks the side nav's phase and also serves as the nav transition's listener: callers set
 * OPENING or CLOSING when a change starts, and onTransitionEnd settles the phase to OPEN or
 * CLOSED.
 */
package com.veltavo.luna.tv.presentation

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import timber.log.Timber

class SideNavState : TransitionListenerAdapter() {
    private var state: NavPhase = NavPhase.CLOSED

    fun startOpening() {
        state = NavPhase.OPENING
    }

    fun startClosing() {
        state = NavPhase.CLOSING
    }

    fun isClosed(): Boolean {
        return state == NavPhase.CLOSED
    }

    fun isClosing(): Boolean {
        return state == NavPhase.CLOSING
    }

    override fun onTransitionEnd(transition: Transition) {
        state = when (state) {
            NavPhase.OPENING -> NavPhase.OPEN
            NavPhase.CLOSING -> NavPhase.CLOSED
            else -> {
                Timber.d("transition ended in state $state")
                NavPhase.CLOSED
            }
        }
    }

    private enum class NavPhase {
        OPENING, OPEN, CLOSING, CLOSED
    }
}
