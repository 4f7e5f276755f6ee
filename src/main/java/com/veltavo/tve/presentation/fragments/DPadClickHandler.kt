package com.veltavo.tve.presentation.fragments

import com.veltavo.tve.presentation.views.model.ProgressBarState

class DPadClickHandler(private val receiver: Any) : (ProgressBarState) -> Unit {
    override fun invoke(button: ProgressBarState) {
        (this.receiver as SearchFragment).handleDPadClick(button)
    }
}
