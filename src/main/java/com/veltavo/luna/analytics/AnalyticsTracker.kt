package com.veltavo.luna.analytics

/** What an analytics event happened in (a page load request). */
interface EventContextData

/** An analytics event of the SDK. */
sealed class AnalyticsEvent {
    /** A screen (page) was shown. */
    object ScreenEvent : AnalyticsEvent()

    /** The user signed in. */
    object SignInEvent : AnalyticsEvent()
}

typealias ScreenEvent = AnalyticsEvent.ScreenEvent
typealias SignInEvent = AnalyticsEvent.SignInEvent

/** Receives the SDK's analytics events. */
interface AnalyticsTracker {
    fun onEvent(event: AnalyticsEvent, eventContextData: EventContextData?)
}
