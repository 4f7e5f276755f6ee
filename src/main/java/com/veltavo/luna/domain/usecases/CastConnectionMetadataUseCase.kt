/*
 * Builds the connection details for a cast session from three stores: the login token, the app
 * configuration and the cached meta. All of these go into one SonicCastConnectionMetadata. Each
 * call reads the stores again, so the result matches their values at call time.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.LunaConfigurationDataStore
import com.veltavo.luna.data.login.LoginPersistentDataSource
import com.veltavo.luna.data.login.getToken
import com.veltavo.luna.data.meta.MetaPersistentDataSource
import com.veltavo.player.cast.data.CastConnectionMetadata
import com.veltavo.player.cast.data.SonicCastConnectionMetadata
import java.net.URI
import java.util.Locale

class CastConnectionMetadataUseCase(
    private val loginPersistentDataSource: LoginPersistentDataSource,
    private val lunaConfigurationDataStore: LunaConfigurationDataStore,
    private val metaPersistentDataSource: MetaPersistentDataSource
) {

    fun createCastMetadata(isChannel: Boolean): CastConnectionMetadata {
        val castHost = URI(lunaConfigurationDataStore.getUrl()).host
        val authToken = loginPersistentDataSource.getToken()
        val appId = lunaConfigurationDataStore.getAppId()
        val apiKey = lunaConfigurationDataStore.getApiKey()
        // The cached meta string is used as the device name, lowercased with Locale.ROOT so the
        // result does not change with the device's default locale.
        val deviceName = metaPersistentDataSource.getCachedMeta().lowercase(Locale.ROOT)
        val locale = lunaConfigurationDataStore.getLocale()
        val appVersion = lunaConfigurationDataStore.getAppVersion()
        // true gives CHANNEL, false gives VIDEO.
        val streamType = if (isChannel) "CHANNEL" else "VIDEO"
        return SonicCastConnectionMetadata(
            castUrl = castHost,
            authToken = authToken,
            appId = appId,
            deviceName = deviceName,
            locale = locale,
            appVersion = appVersion,
            apiKey = apiKey,
            streamType = streamType
        )
    }
}
