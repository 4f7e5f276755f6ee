/*
 * Decides whether a back press should be reported and, if so, sends a back-button click whose
 * destination is a content name. Every check reads the tracker's screen info at call time, so
 * results follow whatever the tracker last recorded.
 */
package com.veltavo.tve.eventmanager.screeneventtriggers

import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.ui.components.utils.AboutPage
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.utils.ScreenName

class VideoBackButtonTrigger(private val eventManager: EventTracker) {
    fun isVideoOrChannel(): Boolean {
        // This is a substring match, so any path containing either name counts.
        return eventManager.getScreenInfo().screenPath.contains(ScreenName.VIDEO.value) ||
            eventManager.getScreenInfo().screenPath.contains(ScreenName.CHANNEL.value)
    }

    fun isCloseAction(): Boolean {
        return eventManager.getScreenInfo().lastElementType == ClickElement.CLOSE.value
    }


    /**
     * Skips only when both hold: a video or channel path and a last element type of close. For
     * example, a video path after a close click gives false; the same path after another click
     * gives true.
     */
    fun shouldTrackBack(): Boolean = !isVideoOrChannel() || !isCloseAction()

    // Falls back to the current screen name when no browse info is stored for the screen.
    fun getContentName(): String? {
        return eventManager.getBrowseInfo(eventManager.getScreenInfo().screenPath)?.name
            ?: eventManager.getScreenInfo().screenName
    }

    fun trackBackButtonIfNeeded() {
        if (shouldTrackBack()) {
            eventManager.sendClick(
                ClickEvent(
                    elementPlacement = 0,
                    elementType = ClickElement.BACKBUTTON.value,
                    linkDestination = getContentName(),
                    aboutPage = AboutPage.BACKBUTTON.value,
                    isBackNavigation = true
                )
            )
        }
    }
}
