/*
 * Runs a CountDownTimer for the given delay that only logs on each tick and calls the supplied
 * callback once, when it finishes.
 */
package com.veltavo.tve.presentation

import android.os.CountDownTimer
import timber.log.Timber

internal class CountdownDelayTimer: CountdownTimerBase() {

    override fun startCountdown(delay: Long, finishFunc: () -> Unit) {
        val timer = FinishingCountDownTimer(delay, finishFunc)
        timer.start()
    }

    /**
     * The tick interval is fixed at 200 ms, so ticks are logged about five times per second.
     */
    class FinishingCountDownTimer(millisInFuture: Long, private val finishFunc: () -> Unit) : CountDownTimer(millisInFuture, 200L) {

        override fun onTick(millisUntilFinished: Long) {
            Timber.d("CountDownTimer MillisUntilFinished: ${millisUntilFinished}")
        }

        override fun onFinish() {
            Timber.d("CountDownTimer: onFinish()")
            finishFunc()
        }
    }
}
