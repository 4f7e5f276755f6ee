// Stand-in for the events SDK's screen load timer (com.veltavo.android.events).
package com.veltavo.android.events.utils;

import android.os.SystemClock;

/** Measures how long a screen's content took to load and to paint, in milliseconds. */
public class ScreenLoadTimer {
    private long contentLoadStart;
    private long screenPaintStart;

    public static ScreenLoadTimer getTimeTracker() {
        return new ScreenLoadTimer();
    }

    public void setContentLoadStartTimestamp() {
        contentLoadStart = SystemClock.elapsedRealtime();
    }

    public void setScreenPaintStartTimestamp() {
        screenPaintStart = SystemClock.elapsedRealtime();
    }

    public long getContentLoadTime() {
        return contentLoadStart == 0 ? 0 : SystemClock.elapsedRealtime() - contentLoadStart;
    }

    public long getScreenPaintTime() {
        return screenPaintStart == 0 ? 0 : SystemClock.elapsedRealtime() - screenPaintStart;
    }
}
