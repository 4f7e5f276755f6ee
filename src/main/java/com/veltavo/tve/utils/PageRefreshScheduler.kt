/*
 * Schedules a single delayed page refresh through a handler, on the main looper by default. Every
 * schedule call first cancels any queued refresh, so only the latest one stays pending.
 */
package com.veltavo.tve.utils

import android.os.Handler
import android.os.Looper
import com.veltavo.common.isValidTime
import com.veltavo.luna.templateengine.PageRequestListener
import java.util.Date

class PageRefreshScheduler(private val pageRequestListener: PageRequestListener,
    private val handler: Handler = Handler(Looper.getMainLooper())
) {
    /**
     * One shared runnable instance lets removeCallbacks find and cancel the queued refresh.
     */
    private val refreshRunnable = Runnable { pageRequestListener.refresh() }

    fun scheduleRefresh(scheduleEnd: Long) {
        cancelScheduledRefresh()
        // An invalid end time leaves nothing scheduled, because the earlier refresh was already
        // cancelled.
        if (scheduleEnd.isValidTime()) {
            // Refresh 30 seconds after the schedule ends
            val delayMillis =
                (scheduleEnd - Date().time).coerceAtLeast(0) +
                        30000L
            // For example, an end 10 s away gives a 40000 ms delay, while an end already past
            // gives 30000 ms because the remaining time is clamped to zero.
            handler.postDelayed(refreshRunnable, delayMillis)
        }
    }

    fun cancelScheduledRefresh() {
        handler.removeCallbacks(refreshRunnable)
    }

    companion object

}
