/*
 * Holds one observable date that components can post to and observe.
 */
package com.veltavo.tve.ui.components.presenters

import androidx.lifecycle.MutableLiveData
import java.util.Date

class DateTracker {
    val dates = MutableLiveData<Date>()
}
