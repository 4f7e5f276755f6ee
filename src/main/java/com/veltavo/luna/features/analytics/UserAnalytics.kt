package com.veltavo.luna.features.analytics

import com.veltavo.luna.analytics.PageViewPayload
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.analytics.AnalyticsEvent
import com.veltavo.luna.analytics.AnalyticsTracker
import org.koin.core.KoinComponent
import timber.log.Timber

/**
 * Tracks the pages the user views.
 */
class UserAnalytics : KoinComponent {
    private val listeners = mutableListOf<(PageViewPayload, PageLoadRequest) -> Unit>()

    fun addPageViewListener(listener: (PageViewPayload, PageLoadRequest) -> Unit) {
        listeners += listener
    }

    fun trackPageView(payload: PageViewPayload, pageLoadRequest: PageLoadRequest) {
        Timber.d("Page view %s", pageLoadRequest.path())
        listeners.forEach { it(payload, pageLoadRequest) }
        // The app's tracker, when it binds one, gets a screen event for each page view.
        getKoin().getOrNull<AnalyticsTracker>()?.onEvent(AnalyticsEvent.ScreenEvent, pageLoadRequest)
    }
}
