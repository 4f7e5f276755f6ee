package com.veltavo.tve.presentation.fragments.utils

import android.content.Context

/**
 * The screen's size in pixels, read from the display metrics of the given context.
 */
object DeviceDimensions {
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}

/** The device helpers, also known under this package (the video list reads the device height from them). */
typealias DeviceUtils = com.veltavo.tve.utils.DeviceUtils
