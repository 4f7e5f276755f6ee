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
    // The other names the SDK's events are known by (the player controls' presenter uses these).
    interface AdBreakStart
    interface AdBreakEnd
    interface AdStart {
        val isServerSide: Boolean
        val data: AdEventData
    }
    interface AdComplete

    object AdBreakStarted : AdEvent(), AdBreakStart
    object AdBreakEnded : AdEvent(), AdBreakEnd
    data class AdStarted(override val isServerSide: Boolean, override val data: AdEventData) : AdEvent(), AdStart
    object AdEnded : AdEvent(), AdComplete
    object AdResumed : AdEvent()
}
