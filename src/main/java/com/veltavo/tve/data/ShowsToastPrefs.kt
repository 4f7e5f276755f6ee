/*
 * Keeps, in private shared preferences, whether the shows-screen toast has been shown.
 */
package com.veltavo.tve.data

import android.content.Context
import android.content.SharedPreferences

class ShowsToastPrefs(
    private val context: Context
) {
    private val preferences: SharedPreferences = context.getSharedPreferences("SHOWS_SCREEN", Context.MODE_PRIVATE)

    /**
     * Returns true only when the stored flag is not yet set, and sets it at that point. Later
     * calls return false. apply writes the flag asynchronously.
     */
    fun markToastShownOnce(): Boolean {
        if (preferences.getBoolean("SHOWS_SCREEN_TOAST_SHOWN", false)) {
            return false
        } else {
            preferences.edit().putBoolean("SHOWS_SCREEN_TOAST_SHOWN", true).apply()
        }
        return true
    }
}
