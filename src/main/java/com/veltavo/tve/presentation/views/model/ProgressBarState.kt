/*
 * A sealed pair of singleton states, so a when over Active and Idle can be exhaustive.
 */
package com.veltavo.tve.presentation.views.model

sealed class ProgressBarState {
    object Active : ProgressBarState()
    object Idle : ProgressBarState()
}
