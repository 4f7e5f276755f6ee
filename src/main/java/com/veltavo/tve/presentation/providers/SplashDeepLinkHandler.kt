/*
 * Forwards a deep link by relaunching SplashActivity with the incoming intent's data and action,
 * then finishing the current activity.
 */
package com.veltavo.tve.presentation.providers

import android.app.Activity
import android.content.Intent
import com.veltavo.tve.deeplink.DeepLinkHandler
import com.veltavo.tve.presentation.activities.SplashActivity

/**
 * Deeplink handler that redirects deeplinks to SplashActivity
 */
class SplashDeepLinkHandler : DeepLinkHandler {
    override fun handleDeepLink(activity: Activity, intent: Intent) {
        val intentToSplash = Intent(activity, SplashActivity::class.java)
        // Clearing the task and starting a new one leaves SplashActivity as the task's only
        // activity.
        intentToSplash.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        // Only data and action are copied, so the incoming intent's extras are not carried over.
        intentToSplash.data = intent.data
        intentToSplash.action = intent.action
        activity.startActivity(intentToSplash)
        activity.finish()
    }
}
