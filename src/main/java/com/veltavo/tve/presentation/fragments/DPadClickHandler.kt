/*
 * Forwards each D-pad button press to the receiver's SearchFragment.handleDPadClick.
 */
package com.veltavo.tve.presentation.fragments

import com.veltavo.tve.presentation.views.model.DPadButton

class DPadClickHandler(private val receiver: Any) : (DPadButton) -> Unit {
    override fun invoke(button: DPadButton) {
        (this.receiver as SearchFragment).handleDPadClick(button)
    }
}
