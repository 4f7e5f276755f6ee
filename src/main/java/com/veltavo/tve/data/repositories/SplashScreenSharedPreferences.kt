/*
 * Persists splash-screen and sign-in flags plus a user token in a private SharedPreferences file
 * named by SPLASH_SCREEN. Every setter writes with apply, so readers of this instance see the
 * change at once but it reaches disk asynchronously. Getters return fixed defaults for keys never
 * written: the launch, first-launch and auth-migration flags default to true, and carousel
 * auto-rotate and SSO-login-complete default to false.
 */
package com.veltavo.tve.data.repositories

import android.content.Context
import android.content.SharedPreferences

class SplashScreenSharedPreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(SPLASH_SCREEN, Context.MODE_PRIVATE)

    fun clearSsoLoginComplete() {
        // Removing the key, rather than writing false, makes isSsoLoginComplete fall back to its
        // false default.
        preferences.edit()
            .remove(SPLASH_SCREEN_SSO_LOGIN_COMPLETE)
            .apply()
    }

    /**
     * The cast holds because a non-null default is passed; a non-string value stored under this
     * key would make getString throw ClassCastException.
     */
    fun getUserToken(): String = preferences.getString(
        SPLASH_SCREEN_USER_TOKEN,
        "",
    ) as String

    /**
     * Defaults to true, so a fresh install reads as a launch until setAppLaunch(false) is called.
     */
    fun isAppLaunch(): Boolean = preferences.getBoolean(
        SPLASH_SCREEN_APP_LAUNCH,
        true,
    )

    fun isAppFirstLaunch(): Boolean = preferences.getBoolean(
        SPLASH_SCREEN_APP_FIRST_LAUNCH,
        true,
    )

    fun isAuthMigration(): Boolean = preferences.getBoolean(
        SPLASH_SCREEN_AUTH_MIGRATION,
        true,
    )

    fun isCarouselAutoRotate(): Boolean = preferences.getBoolean(
        SPLASH_SCREEN_CAROUSEL_AUTO_ROTATE,
        false,
    )

    fun isSsoLoginComplete(): Boolean = preferences.getBoolean(
        SPLASH_SCREEN_SSO_LOGIN_COMPLETE,
        false,
    )

    fun setAppLaunch(value: Boolean) {
        preferences.edit()
            .putBoolean(SPLASH_SCREEN_APP_LAUNCH, value)
            .apply()
    }

    fun setAppFirstLaunch(value: Boolean) {
        preferences.edit()
            .putBoolean(SPLASH_SCREEN_APP_FIRST_LAUNCH, value)
            .apply()
    }

    fun setAuthMigration(value: Boolean) {
        preferences.edit()
            .putBoolean(SPLASH_SCREEN_AUTH_MIGRATION, value)
            .apply()
    }

    fun setCarouselAutoRotate(value: Boolean) {
        preferences.edit()
            .putBoolean(SPLASH_SCREEN_CAROUSEL_AUTO_ROTATE, value)
            .apply()
    }

    fun setSsoLoginComplete(value: Boolean) {
        preferences.edit()
            .putBoolean(SPLASH_SCREEN_SSO_LOGIN_COMPLETE, value)
            .apply()
    }

    fun setUserToken(value: String) {
        preferences.edit()
            .putString(SPLASH_SCREEN_USER_TOKEN, value)
            .apply()
    }

    /**
     * Writes under its own key, which lacks the SPLASH_SCREEN_ prefix but lives in the same file.
     */
    fun setSsoForceRefreshOnUpgradeDone(value: Boolean) {
        preferences.edit()
            .putBoolean(SSO_FORCE_REFRESH_ON_UPGRADE_DONE, value)
            .apply()
    }

    companion object {
        private const val SPLASH_SCREEN = "SPLASH_SCREEN"

        private const val SPLASH_SCREEN_APP_LAUNCH = "SPLASH_SCREEN_APP_LAUNCH"
        private const val SPLASH_SCREEN_APP_FIRST_LAUNCH = "SPLASH_SCREEN_APP_FIRST_LAUNCH"
        private const val SPLASH_SCREEN_USER_TOKEN = "SPLASH_SCREEN_USER_TOKEN"
        private const val SPLASH_SCREEN_AUTH_MIGRATION = "SPLASH_SCREEN_AUTH_MIGRATION"
        private const val SPLASH_SCREEN_CAROUSEL_AUTO_ROTATE = "SPLASH_SCREEN_CAROUSEL_AUTO_ROTATE"
        private const val SPLASH_SCREEN_SSO_LOGIN_COMPLETE = "SPLASH_SCREEN_SSO_LOGIN_COMPLETE"
        private const val SSO_FORCE_REFRESH_ON_UPGRADE_DONE = "SSO_FORCE_REFRESH_ON_UPGRADE_DONE"
    }
}
