/*
 * Reacts to page state changes by telling the Braze tracker whether a page has loaded and, once a
 * page load state arrives, sending a show event when the current screen path contains "show/". Its
 * three collaborators come from Koin through lazy injection, so each is resolved on first access
 * through its getter, not at construction. States other than loading and page load are ignored.
 */
package com.veltavo.tve.presentation

import com.veltavo.luna.presentation.models.PageModelState
import com.veltavo.luna.presentation.provider.PageStateProvider
import com.veltavo.tve.braze.BrazeTracker
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventmanager.events.EventFactory
import com.veltavo.tve.eventtracker.EventTracker
import org.koin.core.KoinComponent
import org.koin.core.inject

class AnalyticsStateTracker : PageStateProvider, KoinComponent {
    companion object

    private val brazeTracker = inject<BrazeTracker>()
    private val eventTracker = inject<EventTracker>()
    private val eventManager = inject<EventManager>()

    fun getBrazeTracker(): BrazeTracker = brazeTracker.value

    private fun getEventTracker(): EventTracker = eventTracker.value

    fun getEventManager(): EventManager = eventManager.value

    override fun onStateChanged(state: PageModelState) {
        when (state) {
            is PageModelState.Loading -> {
                getBrazeTracker().setPageLoaded(false)
            }
            is PageModelState.PageLoadState -> {
                getBrazeTracker().setPageLoaded(true)
                trackCurrentShow()
            }
            else -> Unit
        }
    }

    fun trackCurrentShow() {
        val path = getEventTracker().getScreenInfo().path
        // Only paths containing "show/" are looked up; a null browse info, show id or created
        // event drops the event silently.
        if (!path.contains("show/")) return
        getEventTracker().getBrowseInfo(path)?.showId?.let {
            val event = EventFactory.instance.createShowEvent(it)
            event?.let { getEventManager().trackEvent(it) }
        }
    }
}
