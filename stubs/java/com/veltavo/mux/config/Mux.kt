// Stand-in for the Mux analytics plug-in: it holds its configuration; nothing is sent anywhere.
package com.veltavo.mux.config

import com.veltavo.mux.model.MuxPlayerData

data class MuxAppConfig(
    val appId: String,
    val appVersion: String,
    val platform: String,
    val playerName: String,
    val playerVersion: String,
    val deviceHardwareType: String,
    val deviceManufacturer: String,
    val playerInitTime: Long,
    val subPropertyId: String,
    val brand: String,
)

data class MuxConfig(val appConfig: MuxAppConfig, val playerData: MuxPlayerData)
