// Stand-in for the Mux analytics plug-in's player data.
package com.veltavo.mux.model

data class MuxPlayerData(
    val environmentKey: String,
    val environmentKey2: String,
    val platform: String,
    val deviceHardwareType: String,
    val deviceManufacturer: String,
    val playerName: String,
    val playerVersion: String,
    val playerInitTime: Long,
    val appVersion: String,
)
