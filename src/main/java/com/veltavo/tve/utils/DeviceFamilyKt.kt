package com.veltavo.tve.utils

import android.content.Context
import android.os.Build

/** Devices older than Android TV 7 (API 24) get simpler focus handling. */
fun Context.isLessThanTV7(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.N

/** A Google TV device (Android TV with the Google TV feature). */
val Context.isGoogleTV: Boolean
    get() = packageManager.hasSystemFeature("com.google.android.feature.GOOGLE_EXPERIENCE") &&
        DeviceUtils.isTv(this)
