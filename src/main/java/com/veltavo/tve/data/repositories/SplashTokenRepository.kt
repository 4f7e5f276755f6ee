/*
 * Pairs the token saved in splash preferences (first) with the Luna session's current sonic token
 * (second), and writes new tokens back to those preferences.
 */
package com.veltavo.tve.data.repositories

import com.veltavo.luna.LunaSdk

class SplashTokenRepository(
    private val lunaSDK: LunaSdk,
    private val splashScreenSharedPreferences: SplashScreenSharedPreferences,
) {

    fun getTokens(): Pair<String, String> {
        val splashToken = splashScreenSharedPreferences.getUserToken()
        val networkToken = lunaSDK.getSessionFeature().getSonicToken()
        return Pair(splashToken, networkToken)
    }

    fun saveUserToken(sonicToken: String) {
        splashScreenSharedPreferences.setUserToken(sonicToken)
    }
}
