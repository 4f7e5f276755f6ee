/*
 * Declares the screen tracking calls a trigger provides: modal confirm and cancel, a screen view
 * with its timings, and a back press.
 */
package com.veltavo.tve.eventmanager.screeneventtriggers

interface ScreenEventTrigger {
    fun trackModalConfirm(targetText: String, contentId: String?, isFromContinueWatchingRail: Boolean)
    fun trackModalCancel(targetText: String, isFromContinueWatchingRail: Boolean)
    fun trackScreenView(contentLoadTime: Long, screenPaintTime: Long, screenName: String)
    fun trackBackPress(isFromContinueWatchingRail: Boolean)
}
