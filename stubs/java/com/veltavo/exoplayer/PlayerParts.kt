// Stand-in for the player SDK's ExoPlayer-side helpers: the event handler over the wrapper's
// states, the "video about to end" signal and skip sections (the stand-in's items have none).
package com.veltavo.exoplayer

import androidx.lifecycle.Lifecycle
import com.veltavo.playerview.PlaybackConfig
import com.veltavo.skipsection.model.SkipSectionEnd
import com.veltavo.skipsection.model.SkipSectionStart
import com.veltavo.videoplayer.common.core.FullscreenEvent
import com.veltavo.videoplayer.common.core.PlayerState
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ExoPlayerEventHandler(exoPlayerWrapper: ExoPlayerWrapper) {
    val playerStateObservable: Observable<PlayerState> = exoPlayerWrapper.playerStateObservable
    val isReadyObservable: Observable<Boolean> = exoPlayerWrapper.playerStateObservable
        .map { it is PlayerState.Ready || it is PlayerState.Playing || it is PlayerState.Paused }
        .distinctUntilChanged()
    val fullscreenEventObservable: Observable<FullscreenEvent> = Observable.never()
}

/** Emits true once the position enters the last dead band of the item, false when it leaves it. */
class VideoAboutToEndManager(
    private val exoPlayerWrapper: ExoPlayerWrapper,
    private val endWindowMs: Long = PlaybackConfig().deadBandMs,
) {
    val videoAboutToEndObservable: Observable<Boolean> = exoPlayerWrapper.playerStatusObservable
        .map { it.durationMs > 0 && it.positionMs >= it.durationMs - endWindowMs }
        .distinctUntilChanged()

    fun bindLifecycle(lifecycle: Lifecycle) = Unit
}

class SkipSectionManager {
    val skipSectionStartObservable: Observable<SkipSectionStart> = PublishSubject.create()
    val skipSectionEndObservable: Observable<SkipSectionEnd> = PublishSubject.create()

    fun bindLifecycle(lifecycle: Lifecycle) = Unit
}
