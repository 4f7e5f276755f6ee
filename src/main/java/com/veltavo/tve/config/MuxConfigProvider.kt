/*
 * Builds the Mux analytics configuration from constant app details, the features config's Mux
 * environment key and the app name resource. createMuxPlayerConfig combines an app config and a
 * player data model. getMuxRemoteConfig rebuilds its result on every call, so one
 * createMuxPlayerConfig call queries getConfigUseCase three times: once directly and twice inside
 * createMuxAppConfig.
 */
package com.veltavo.tve.config

import android.content.Context
import com.veltavo.mux.config.MuxAppConfig
import com.veltavo.mux.config.MuxConfig
import com.veltavo.mux.model.MuxPlayerData
import com.veltavo.pluginconfig.models.MuxRemoteConfig
import com.veltavo.scitve.R
import com.veltavo.tve.domain.usecases.GetConfigUseCase

class MuxConfigProvider(
    private val context: Context,
    private val getConfigUseCase: GetConfigUseCase,
) {
    val appName: String
        get() = context.getString(R.string.app_name)

    /**
     * Returns the configuration in which Mux related flow depends on
     */
    fun createMuxPlayerConfig(): MuxConfig {
        // A fresh remote config is built here, separately from the two that createMuxAppConfig
        // builds for itself.
        val muxRemoteConfig = getMuxRemoteConfig()
        val muxConfig = createMuxAppConfig()
        val muxModel = createMuxModel(muxRemoteConfig, muxConfig)
        return MuxConfig(muxConfig, muxModel)
    }

    fun createMuxAppConfig(): MuxAppConfig {
        val playerVersion = getMuxRemoteConfig().playerVersion
        val playerName = getMuxRemoteConfig().playerName
        return MuxAppConfig(
            "com.veltavo.scitve",
            "3.53.0-1713445744",
            "sci",
            playerName,
            playerVersion,
            "",
            "",
            0L,
            "",
            "sci",
        )
    }

    /**
     * Both environment key fields get the same remote key. Player name and version come from the
     * remote config, and the device and app fields come from the app config.
     */
    fun createMuxModel(
        remoteConfig: MuxRemoteConfig,
        muxAppConfig: MuxAppConfig,
    ) = MuxPlayerData(
        environmentKey = remoteConfig.environmentKey,
        environmentKey2 = remoteConfig.environmentKey,
        platform = muxAppConfig.platform,
        deviceHardwareType = muxAppConfig.deviceHardwareType,
        deviceManufacturer = muxAppConfig.deviceManufacturer,
        playerName = remoteConfig.playerName,
        playerVersion = remoteConfig.playerVersion,
        playerInitTime = muxAppConfig.playerInitTime,
        appVersion = muxAppConfig.appVersion,
    )

    fun getMuxRemoteConfig(): MuxRemoteConfig {
        val config = getConfigUseCase.featuresConfig
        // If the features config or its muxAnalytics section is missing, the key falls back to an
        // empty string.
        val environmentKey = config?.muxAnalytics?.environmentKey ?: ""
        val appName = appName
        return MuxRemoteConfig(
            environmentKey,
            appName,
            "Discovery Player Android androidTV",
            "5.28.0",
        )
    }
}
