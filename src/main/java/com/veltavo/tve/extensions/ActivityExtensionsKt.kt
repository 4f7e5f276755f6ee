package com.veltavo.tve.extensions

import android.app.Activity
import android.content.Context
import com.veltavo.common.ContextUtils

/**
 * The activity this context belongs to, unwrapping context wrappers; null for other contexts.
 */
fun Context?.getActivity(): Activity? = ContextUtils.getActivity(this)
