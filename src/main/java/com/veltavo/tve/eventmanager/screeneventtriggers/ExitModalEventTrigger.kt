/*
 * Reports the actions taken on a modal whose confirm either exits or, when opened from the
 * continue-watching rail, removes an item, and picks every label from that rail flag. Confirm,
 * cancel and back press each send one click event through the shared tracker. Cancel, back press
 * and a confirm with text "Yes" or "Remove" then send a browse event for the screen the tracker
 * holds as current, with both timing values zero.
 */
package com.veltavo.tve.eventmanager.screeneventtriggers

import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.browse.model.BrowseEvent
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.ui.components.utils.AboutPage
import com.veltavo.tve.ui.components.utils.ClickElement

class ExitModalEventTrigger(private val eventManager: EventTracker) : ScreenEventTrigger {
    companion object {}

    /**
     * The rail flag sets the element type, the location and isExitAction together: from the rail
     * the click is a removal with isExitAction false, otherwise an exit with isExitAction true.
     */
    override fun trackModalConfirm(targetText: String, contentId: String?, isFromContinueWatchingRail: Boolean) {
        eventManager.sendClick(
            ClickEvent(
                contentID = contentId,
                elementType = getActionLabel(isFromContinueWatchingRail),
                elementName = targetText,
                aboutPage = getLocationLabel(isFromContinueWatchingRail),
                isExitAction = !isFromContinueWatchingRail
            )
        )

        // Only these two exact texts trigger the follow-up browse event; any other text, including
        // a differently cased or translated label, sends the click alone.
        if (targetText == "Yes" || targetText == "Remove") {
            trackCurrentScreenExit()
        }
    }

    /**
     * The destination is the screen name the tracker holds when this runs, read before the
     * follow-up browse event is sent.
     */
    override fun trackModalCancel(targetText: String, isFromContinueWatchingRail: Boolean) {
        eventManager.sendClick(
            ClickEvent(
                elementType = ClickElement.CANCEL.value,
                elementName = targetText,
                aboutPage = getLocationLabel(isFromContinueWatchingRail),
                linkDestination = eventManager.getScreenInfo().screenName
            )
        )
        trackCurrentScreenExit()
    }

    /**
     * The paint time is stored as startTime, not as a duration, next to the load time.
     */
    override fun trackScreenView(contentLoadTime: Long, screenPaintTime: Long, screenName: String) {
        eventManager.sendBrowse(
            BrowseEvent(
                screenReferenceID = screenName,
                loadTime = contentLoadTime,
                startTime = screenPaintTime
            )
        )
    }

    override fun trackBackPress(isFromContinueWatchingRail: Boolean) {
        eventManager.sendClick(
            ClickEvent(
                elementType = ClickElement.BACKBUTTON.value,
                aboutPage = getLocationLabel(isFromContinueWatchingRail),
                linkDestination = eventManager.getScreenInfo().screenName
            )
        )
        trackCurrentScreenExit()
    }

    private fun getActionLabel(isFromContinueWatchingRail: Boolean): String {
        return if (isFromContinueWatchingRail) {
            ClickElement.REMOVE.value
        } else {
            ClickElement.EXIT.value
        }
    }

    private fun getLocationLabel(isFromContinueWatchingRail: Boolean): String {
        return if (isFromContinueWatchingRail) {
            AboutPage.REMOVE_FROM_CONTINUE_WATCHING.value
        } else {
            AboutPage.EXIT_MODAL.value
        }
    }

    /**
     * Reads the tracker's current screen name, turning null into an empty string, and reports it
     * as a screen view with zero load and start times.
     */
    private fun trackCurrentScreenExit() {
        eventManager.getScreenInfo().screenName.orEmpty()
            .let { trackScreenView(0, 0, it) }
    }
}
