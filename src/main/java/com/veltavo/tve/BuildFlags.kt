package com.veltavo.tve

/**
 * Build-time switches of the app.
 */
object BuildFlags {
    /** A release build: store links open in the store app only. */
    const val isDebugBuild = false
}
