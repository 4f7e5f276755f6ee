/*
 * Contract for moving the user from a given, possibly null, activity.
 */
package com.veltavo.tve.presentation.routers

import android.app.Activity

interface ActivityRouter {
    fun navigate(activity: Activity?)
}
