// Stand-in for the player SDK's caption track manager: captions on/off and the selected track.
package com.veltavo.captions

import com.veltavo.tracks.MediaTrack
import com.veltavo.videoplayer.common.core.SelectionState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class CaptionTrackManager {
    private val enabled = BehaviorSubject.createDefault(SelectionState(false))
    private val selected = BehaviorSubject.create<SelectionState<MediaTrack>>()

    val isEnabled: Observable<SelectionState<Boolean>> = enabled.hide()

    fun setEnabled(value: Boolean) = enabled.onNext(SelectionState(value))

    fun observeSelectedTrack(): Observable<SelectionState<MediaTrack>> = selected.hide()
}
