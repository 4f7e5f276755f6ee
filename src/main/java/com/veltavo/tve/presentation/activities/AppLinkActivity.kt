package com.veltavo.tve.presentation.activities

import android.app.Activity
import android.os.Bundle
import com.veltavo.tve.deeplink.DeepLinkHandler
import org.koin.android.ext.android.inject

/**
 * Opens the links of the home screen channels: hands them to the splash screen.
 */
class AppLinkActivity : Activity() {
    private val deepLinkHandler: DeepLinkHandler by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deepLinkHandler.handleDeepLink(this, intent)
    }
}
