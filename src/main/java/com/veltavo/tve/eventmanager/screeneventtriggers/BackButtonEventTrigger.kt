/*
 * Reports a back-button press as one click event through the injected tracker, with the target
 * screen as link destination, isNavigating as the open action and placement zero, and keeps no
 * state between calls.
 */
package com.veltavo.tve.eventmanager.screeneventtriggers

import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.ui.components.utils.AboutPage
import com.veltavo.tve.ui.components.utils.ClickElement

class BackButtonEventTrigger(private val eventManager: EventTracker) {
    companion object

    fun trackBackButton(targetScreen: String, isNavigating: Boolean) {
        eventManager.sendClick(
            ClickEvent(
                elementPlacement = 0,
                elementType = ClickElement.BACKBUTTON.value,
                aboutPage = AboutPage.BACKBUTTON.value,
                openAction = isNavigating,
                isBackNavigation = true,
                linkDestination = targetScreen
            )
        )
    }
}
