// Stand-in for the player SDK's ad callback events.
package com.veltavo.videoplayer.common.ads.event

sealed class AdCallbackEvent {
    data class Clicked(val url: String?) : AdCallbackEvent()
}

sealed class PauseAdCallbackEvent {
    object Shown : PauseAdCallbackEvent()
    object Hidden : PauseAdCallbackEvent()
}

sealed class InteractiveAdCallbackEvent {
    data class Loaded(val adId: String) : InteractiveAdCallbackEvent()
    data class Started(val adId: String) : InteractiveAdCallbackEvent()
    data class Error(val throwable: Throwable?) : InteractiveAdCallbackEvent()
    object Completed : InteractiveAdCallbackEvent()
    object Expanded : InteractiveAdCallbackEvent()
    object Paused : InteractiveAdCallbackEvent()
    object Resumed : InteractiveAdCallbackEvent()
    object Collapsed : InteractiveAdCallbackEvent()
    data class Clicked(val url: String?) : InteractiveAdCallbackEvent()
}
