package com.veltavo.common.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The root and content views of an activity.
 */
object ActivityUtils {
    @JvmStatic
    fun getRootView(activity: Activity): View = activity.window.decorView.rootView

    @JvmStatic
    fun getContentView(activity: Activity): ViewGroup? = activity.findViewById(android.R.id.content)
}

fun Activity.getRootView(): View = ActivityUtils.getRootView(this)
fun Activity.getContentView(): ViewGroup? = ActivityUtils.getContentView(this)
