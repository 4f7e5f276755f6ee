package com.veltavo.tve.utils

import android.app.Activity

/**
 * Opens the splash screen, which restarts the app's start path.
 */
interface ActivityNavigator {
    fun openSplash(context: Activity)

    /** The same as [openSplash]. */
    fun launch(context: Activity) = openSplash(context)
}
