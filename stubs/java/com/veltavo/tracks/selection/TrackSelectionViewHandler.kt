// Stand-in for the player SDK's track selection: the stand-in's items carry a single audio track
// and no captions, so it keeps the preferences it is given and has nothing else to choose from.
package com.veltavo.tracks.selection

import com.veltavo.playerview.PlaybackConfig
import com.veltavo.tracks.text.TextTrackKind
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

interface TrackSelectionViewHandler {
    val trackResetEvents: Observable<Unit>
    fun applyViewAttributes(attributes: PlaybackConfig)
    fun showTrackSelection()
    fun hideTrackSelection()
    fun resetTrackSelection()
    fun selectTextTrack(kind: TextTrackKind)
    fun setPreferredAudioLanguages(languages: List<String>)
    fun setCaptionsEnabled(enabled: Boolean)
    fun setPreferredCaptionLanguages(languages: List<String>)
    fun resetCaptionTrack()
    fun resetAudioTrack()
    fun clearTrackCache()
}

class DefaultTrackSelectionViewHandler : TrackSelectionViewHandler {
    private val resets = PublishSubject.create<Unit>()
    var preferredAudioLanguages: List<String> = emptyList()
        private set
    var preferredCaptionLanguages: List<String> = emptyList()
        private set
    var captionsEnabled = false
        private set
    var isShown = false
        private set

    override val trackResetEvents: Observable<Unit> = resets.hide()
    override fun applyViewAttributes(attributes: PlaybackConfig) = Unit
    override fun showTrackSelection() { isShown = true }
    override fun hideTrackSelection() { isShown = false }
    override fun resetTrackSelection() = resets.onNext(Unit)
    override fun selectTextTrack(kind: TextTrackKind) { captionsEnabled = true }
    override fun setPreferredAudioLanguages(languages: List<String>) { preferredAudioLanguages = languages }
    override fun setCaptionsEnabled(enabled: Boolean) { captionsEnabled = enabled }
    override fun setPreferredCaptionLanguages(languages: List<String>) { preferredCaptionLanguages = languages }
    override fun resetCaptionTrack() { captionsEnabled = false }
    override fun resetAudioTrack() { preferredAudioLanguages = emptyList() }
    override fun clearTrackCache() = resets.onNext(Unit)
}
