/*
 * Reports welcome-screen button clicks as click events, with the button text as both element name
 * and link text and the welcome screen as location.
 */
package com.veltavo.tve.eventmanager.screeneventtriggers

import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.utils.ScreenName

class WelcomeScreenEventTrigger(
    private val eventManager: EventTracker
) {
    /**
     * The destination is the given screen's value; trackHomeButtonClick sends the same event with
     * the destination fixed to the home screen.
     */
    fun trackButtonClick(
        targetText: String,
        screenName: ScreenName
    ) {
        eventManager.sendClick(
            ClickEvent(
                elementType = ClickElement.BUTTON.value,
                elementName = targetText,
                aboutPage = ScreenName.WELCOME.value,
                linkText = targetText,
                linkDestination = screenName.value
            )
        )
    }

    fun trackHomeButtonClick(
        targetText: String
    ) {
        eventManager.sendClick(
            ClickEvent(
                elementType = ClickElement.BUTTON.value,
                elementName = targetText,
                aboutPage = ScreenName.WELCOME.value,
                linkText = targetText,
                linkDestination = ScreenName.HOME.value
            )
        )
    }
}
