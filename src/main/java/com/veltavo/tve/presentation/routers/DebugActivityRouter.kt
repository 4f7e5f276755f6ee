/*
 * Opens DebugActivity on top of the given activity.
 */
package com.veltavo.tve.presentation.routers

import android.app.Activity
import android.content.Intent
import com.veltavo.luna.presentation.debug.DebugActivity

class DebugActivityRouter : ActivityRouter {

    override fun navigate(activity: Activity?) {
        // A null activity makes this a no-op.
        activity?.startActivity(Intent(activity, DebugActivity::class.java))
    }
}
