package com.veltavo.tve.presentation.providers

import com.veltavo.luna.analytics.AnalyticsEvent
import com.veltavo.luna.analytics.AnalyticsTracker
import com.veltavo.luna.analytics.EventContextData
import com.veltavo.luna.analytics.ScreenEvent
import com.veltavo.luna.analytics.SignInEvent
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.tve.eventmanager.analytictrackers.BaseAnalyticsTracker
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.ui.components.utils.ScreenName

/**
 * Tracks page loads, skipping the home page load that follows a sign in
 */
class ScreenAnalyticsTracker(private val eventManager: EventTracker) : BaseAnalyticsTracker(eventManager), AnalyticsTracker {
    companion object

    private var signedInJustNow = false

    override fun onEvent(
        event: AnalyticsEvent,
        eventContextData: EventContextData?,
    ) {
        dispatchEvent(event, eventContextData)
    }

    private fun dispatchEvent(
        event: AnalyticsEvent,
        eventContextData: EventContextData?,
    ) {
        // Only page loads carry the page URL this tracker needs; any other context data, or none,
        // drops the event without sending it.
        if (eventContextData != null && eventContextData is PageLoadRequest) {
            handleEvent(event, eventContextData)
        }
    }

    /**
     * Sends sign in events and tracks page loads reached with the back button
     */
    private fun handleEvent(
        event: AnalyticsEvent,
        eventContextData: PageLoadRequest,
    ) {
        when (event) {
            is SignInEvent -> {
                // The flag is set before sending, so the next home page load after a sign in
                // success screen can be skipped.
                recordSignInState()
                sendEvent(event, eventContextData)
            }
            is ScreenEvent -> {
                // Screen events are only tracked after a back button click, and never when the
                // current screen is activation.
                if (isBackButtonNavigation()) {
                    trackEvent(event, eventContextData)
                }
            }
        }
    }

    /**
     * Will track pageloads unless user has just signed in and the screen is the home screen
     */
    private fun trackEvent(
        event: AnalyticsEvent,
        eventContextData: PageLoadRequest,
    ) {
        // The flag is one-shot: the first "/home" load after sign in is skipped and clears it, and
        // later home loads are sent. Only the exact URL "/home" matches.
        if (signedInJustNow && eventContextData.pageUrl == "/home") {
            signedInJustNow = false
        } else {
            sendEvent(event, eventContextData)
        }
    }

    /**
     * Records the user login state to prevent tracking page load
     * if navigation is only part of the sign in flow
     */
    private fun recordSignInState() {
        // This is recomputed on every sign in event, so a sign in reported from another screen
        // clears a pending skip.
        this.signedInJustNow = eventManager.getScreenInfo().screenName ==
            ScreenName.SIGNINSUCCESS.value
    }

    /**
     * Overriding getScreenName to make room for My List
     *
     */
    override fun getScreenName(eventContextData: PageLoadRequest): String {
        // For example, "/my-list/shows" becomes "my-list/shows" and is reported as the account
        // screen.
        val myList = eventContextData.pageUrl.removePrefix("/")
        return if (myList.startsWith("my-list")) {
           ScreenName.ACCOUNT.value
        } else {
           super.getScreenName(eventContextData)
        }
    }

    /**
     * Checks if the user's navigation is a back button navigation that does not come from the activation screen.
     */
    private fun isBackButtonNavigation(): Boolean {
       return eventManager.screenInfo.clickedElement == ClickElement.BACKBUTTON.value &&
            eventManager.screenInfo.screenName != ScreenName.ACTIVATION.value
    }
}

/** A request with no URL reads as an empty one. */
private fun String?.removePrefix(prefix: String): String {
    val text = this ?: ""
    return if (text.startsWith(prefix)) text.substring(prefix.length) else text
}
