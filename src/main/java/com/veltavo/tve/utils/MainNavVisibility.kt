/*
 * Reports whether the main navigation menu is showing. It finds the menu by tag in the activity's
 * root view and checks each child for a visible title view. A null activity, a missing menu, or no
 * visible title gives false.
 */
package com.veltavo.tve.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import com.veltavo.common.activity.ActivityUtils
import com.veltavo.scitve.R

fun isMainNavVisible(activity: Activity?): Boolean {
    if (activity == null) return false

    val rootView = ActivityUtils.getRootView(activity)
    val menuView = rootView?.findViewWithTag<ViewGroup>(activity.getString(R.string.main_nav_menu))
    val menuTitleTag = activity.getString(R.string.main_nav_title)

    return menuView?.children?.any { child ->
        val child = child.findViewWithTag<AppCompatTextView>(menuTitleTag)
        child?.visibility == View.VISIBLE
    } ?: false
}
