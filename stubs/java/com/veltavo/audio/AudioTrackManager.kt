// Stand-in for the player SDK's audio track manager: the selected track as a state.
package com.veltavo.audio

import com.veltavo.tracks.MediaTrack
import com.veltavo.videoplayer.common.core.SelectionState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class AudioTrackManager {
    private val selected = BehaviorSubject.create<SelectionState<MediaTrack>>()

    fun select(track: MediaTrack.AudioTrack) = selected.onNext(SelectionState(track))

    fun observeSelectedTrack(): Observable<SelectionState<MediaTrack>> = selected.hide()
}
