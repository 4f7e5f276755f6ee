package com.veltavo.tve.presentation.providers

import android.content.Context
import com.veltavo.common.ContextUtils
import com.veltavo.tve.data.model.legacymigration.androidtv.AccessToken
import com.veltavo.tve.data.repositories.SplashScreenSharedPreferences
import com.veltavo.tve.legacymigration.providers.LegacyTokenProvider
import com.veltavo.tve.legacymigration.utility.AesHelper
import com.veltavo.tve.legacymigration.utility.AesKeyManager
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * LegacyTokenMigrator Migrates device auth token stored in the legacy format.
 */
class LegacyTokenMigrator(
    private val appContext: Context,
    private val splashScreenSharedPreferences: SplashScreenSharedPreferences,
) : LegacyTokenProvider {

    companion object {}

    /**
     * If isAuthMigrationEnabled is false, sets isAuthMigration = false
     * and returns an empty string.
     * Otherwise it checks the value of isAuthMigration in shared
     * preferences; if it's true, it reads the token using the readLegacyToken method.
     * If isAuthMigration is false then it directly returns an empty string.
     */
    override fun migrate(isAuthMigrationEnabled: Boolean): String {
        return when {
            !isAuthMigrationEnabled -> {
                // Turning the feature off also clears the stored flag, so enabling it again later
                // will not trigger a migration.
                splashScreenSharedPreferences.setAuthMigration(false)
                ""
            }
            // The flag is cleared after any read attempt, so the legacy token is read at most
            // once.
            splashScreenSharedPreferences.isAuthMigration() -> readLegacyToken()
            else -> {
                ""
            }
        }
    }

    /**
     * Read token from legacy erstwhile Applications preferences XML file
     */
    private fun readLegacyToken(): String {
        val settings = appContext.getSharedPreferences("settings", Context.MODE_PRIVATE)
        return if (settings.contains("DeviceAuthToken")) {
            val deviceAuthToken = settings.getString(
                "DeviceAuthToken",
                null,
            ).takeIf { ContextUtils.isNotNullOrEmpty(it) }
            // A missing or empty token is passed on as "". That fails JSON decoding, so the result
            // is "".
            extractRefreshToken(deviceAuthToken ?: "")
                .takeIf { ContextUtils.isNotNullOrEmpty(it) }
                ?: ""
        } else {
            ""
        }.apply {
            // This runs on both branches, including when the key is absent, so the flag is cleared
            // whatever the outcome.
            splashScreenSharedPreferences.setAuthMigration(false)
        }
    }

    /**
     * @param jsonString the JSON encoded, encrypted access token
     * Decrypt required values based on jsonString
     * After this decryption operation, it will result in a stringified Access Token object
     */
    private fun extractRefreshToken(jsonString: String): String =
        try {
            // The stored value is a JSON string literal that wraps the ciphertext, so it is
            // unquoted before decrypting.
            val encryptedToken = Json.decodeFromString(String.serializer(), jsonString)
            val secretKey = AesKeyManager.getOrCreateKey(appContext)
            val accessTokenObject = AesHelper().decrypt(encryptedToken, secretKey)
            // Any failure in decoding, decrypting or parsing returns "" instead of throwing. A
            // null object or a null refresh token also gives "".
            GsonInstrumentation.fromJson(Gson(), accessTokenObject, AccessToken::class.java)
                ?.refreshToken.orEmpty()
        } catch (ignored: Exception) {
            ""
        }
}
