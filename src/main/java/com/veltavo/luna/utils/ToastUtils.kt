/*
 * Shows toast messages, with a helper that turns a long flag into a toast duration.
 */
package com.veltavo.luna.utils

import android.content.Context
import android.widget.Toast

/**
 * Shows short messages.
 */
object ToastUtils {
    fun showToast(context: Context, message: String, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }
}

/**
 * true picks LENGTH_LONG, false LENGTH_SHORT.
 */
fun showToast(context: Context, message: String, long: Boolean) =
    ToastUtils.showToast(context, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
