package com.veltavo.player.cast.data

import io.reactivex.Observable

/**
 * Lists and selects the audio and caption tracks of a cast session.
 */
interface CastTrackSelector {
    val availableAudioTracks: Observable<List<CastTrack>>
    val availableCaptionTracks: Observable<List<CastTrack>>
    val selectedAudioTrack: Observable<CastTrack>
    val selectedCaptionTrack: Observable<CastTrack>
    fun selectCastAudioTrack(languageCode: String, hasAccessibilityFeatures: Boolean)
    fun selectCastCaptionTrack(languageCode: String?, hasAccessibilityFeatures: Boolean)
}
