// Stand-in for the player SDK's server-side ad plug-in contract.
package com.veltavo.videoplayer.common.plugin.ads.ssai

interface ServerSideAdPlugin<T> {
    val config: T
}
