// Stand-in for the player SDK's ad types (com.veltavo.videoplayer.common.ads).
package com.veltavo.videoplayer.common.ads

import com.veltavo.videoplayer.common.ads.event.PauseAdCallbackEvent
import com.veltavo.videoplayer.common.plugin.ads.AdEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

data class AdBreak(val startPositionMs: Long, val durationMs: Long)

interface AdEventsProvider {
    val adEventObservable: Observable<AdEvent>
    val adBreaksObservable: Observable<List<AdBreak>>
    val pauseAdCallbackSubject: PublishSubject<PauseAdCallbackEvent>
}
