package com.veltavo.luna.features.analytics

import com.veltavo.luna.analytics.PageViewPayload
import com.veltavo.luna.templateengine.PageLoadRequest
import timber.log.Timber

/**
 * Tracks the pages the user views.
 */
class UserAnalytics {
    private val listeners = mutableListOf<(PageViewPayload, PageLoadRequest) -> Unit>()

    fun addPageViewListener(listener: (PageViewPayload, PageLoadRequest) -> Unit) {
        listeners += listener
    }

    fun trackPageView(payload: PageViewPayload, pageLoadRequest: PageLoadRequest) {
        Timber.d("Page view %s", pageLoadRequest.path())
        listeners.forEach { it(payload, pageLoadRequest) }
    }
}
