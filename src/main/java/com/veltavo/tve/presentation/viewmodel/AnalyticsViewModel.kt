/*
 * Holds an analytics event manager and a mutable page index starting at one.
 */
package com.veltavo.tve.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.veltavo.tve.eventmanager.EventManager

class AnalyticsViewModel(
    private val tveAppAnalytics: EventManager,
) : ViewModel() {
    var pageIndex: Int = 1

    companion object
}
