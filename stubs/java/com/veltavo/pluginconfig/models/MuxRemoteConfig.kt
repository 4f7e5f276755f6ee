// Stand-in for the player plug-in remote configuration of Mux.
package com.veltavo.pluginconfig.models

data class MuxRemoteConfig(
    val environmentKey: String,
    val appName: String,
    val playerName: String,
    val playerVersion: String,
)
