// Stand-in for the player SDK's ad plug-in events. The stand-in plays no ads, so nothing emits them
// unless an ad plug-in is added.
package com.veltavo.videoplayer.common.plugin.ads

sealed class AdEventData {
    sealed class ServerSideAdEventData : AdEventData() {
        data class AdStartData(val title: String?) : ServerSideAdEventData()
    }
    object None : AdEventData()
}

sealed class AdEvent {
    object AdBreakStarted : AdEvent()
    object AdBreakEnded : AdEvent()
    data class AdStarted(val isServerSide: Boolean, val data: AdEventData) : AdEvent()
    object AdEnded : AdEvent()
    object AdResumed : AdEvent()
}
