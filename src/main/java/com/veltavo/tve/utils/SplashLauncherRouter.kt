/*
 * Opens the splash screen through the injected activity navigator.
 */
package com.veltavo.tve.utils

import android.app.Activity

class SplashLauncherRouter(
    private val splashActivityLauncher: ActivityNavigator,
    private val myListActivityLauncher: MyListLauncher
) {

    fun openSplash(context: Activity) = splashActivityLauncher.launch(context)
}
