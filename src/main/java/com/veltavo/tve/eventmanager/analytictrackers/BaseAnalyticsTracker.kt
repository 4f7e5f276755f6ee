package com.veltavo.tve.eventmanager.analytictrackers

import com.veltavo.luna.analytics.AnalyticsEvent
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.browse.model.BrowseEvent

/**
 * Sends the page loads the page SDK reports as screen views, named after their page.
 */
open class BaseAnalyticsTracker(private val eventTracker: EventTracker) {

    /** The screen name of a page: its path without the leading "/", e.g. "/home" gives "home". */
    open fun getScreenName(eventContextData: PageLoadRequest): String =
        eventContextData.pageName().removePrefix("/")

    fun sendEvent(event: AnalyticsEvent, eventContextData: PageLoadRequest) {
        eventTracker.sendBrowse(
            BrowseEvent(
                screenName = getScreenName(eventContextData),
                screenPath = eventContextData.pageUrl ?: eventContextData.pageName(),
            )
        )
    }
}
