/*
 * Implements ActivityNavigator by starting SplashActivity from the given activity with a plain
 * explicit intent, with no extras or flags.
 */
package com.veltavo.tve.presentation

import android.app.Activity
import android.content.Intent
import com.veltavo.tve.presentation.activities.SplashActivity
import com.veltavo.tve.utils.ActivityNavigator

internal class SplashNavigator : ActivityNavigator {
    override fun openSplash(context: Activity) {
        context.startActivity(Intent(context, SplashActivity::class.java))
    }
}
