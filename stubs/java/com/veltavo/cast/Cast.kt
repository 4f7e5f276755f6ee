// Stand-in for the player SDK's cast manager. There is no cast device in the stand-in: the manager
// stays disconnected, and its event streams are the ones a session without a receiver has.
package com.veltavo.cast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.mediarouter.app.MediaRouteButton
import com.veltavo.cast.events.CastEvent
import com.veltavo.player.cast.data.CastConnectionMetadata
import com.veltavo.player.cast.data.CastTrack
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

interface CastManagerContract {
    val castConnectionEvents: Observable<CastEvent>
    val castStateEvents: Observable<CastEvent>
    val castDeviceEvents: Observable<CastEvent>
    val castRouteEvents: Observable<CastEvent>
    val castMediaEvents: Observable<CastEvent>
    val castDisconnectEvents: Observable<CastEvent>
    val castErrorEvents: Observable<CastEvent>
    val castSessionEvents: Observable<CastEvent.Session>
    val castMediaStatus: Observable<CastEvent.MediaStatus>
    val castConnectedObservable: Observable<Boolean>
    val castDeviceName: String
    val castPosition: Long
    val isCastConnected: Boolean
    val isCastActive: Boolean
    val availableAudioTracks: Observable<List<CastTrack>>
    val availableCaptionTracks: Observable<List<CastTrack>>
    val selectedAudioTrack: Observable<CastTrack>
    val selectedCaptionTrack: Observable<CastTrack>
    fun clearCastSession()
    fun setCastDeviceId(deviceId: String?)
    fun setCastSessionId(sessionId: String?)
    fun attachCastActivity(activity: FragmentActivity)
    fun attachCastButton(customCastButton: MediaRouteButton)
    fun startCastSession()
    fun stopCastSession()
    fun connectCast(castConnectionMetadata: CastConnectionMetadata?)
    fun pauseCast()
    fun resumeCast()
    fun seekCast(positionMs: Long)
    fun selectCastAudioTrack(languageCode: String, hasAccessibilityFeatures: Boolean)
    fun selectCastCaptionTrack(languageCode: String?, hasAccessibilityFeatures: Boolean)
}

/** The stand-in's manager: no receiver is ever found, so a start ends in a "no device" error. */
class CastManager : CastManagerContract {
    private val events = PublishSubject.create<CastEvent>()
    private val connected = BehaviorSubject.createDefault(false)
    var deviceId: String? = null
        private set
    var sessionId: String? = null
        private set

    override val castConnectionEvents: Observable<CastEvent> = events.hide()
    override val castStateEvents: Observable<CastEvent> = events.hide()
    override val castDeviceEvents: Observable<CastEvent> = Observable.never()
    override val castRouteEvents: Observable<CastEvent> = Observable.never()
    override val castMediaEvents: Observable<CastEvent> = Observable.never()
    override val castDisconnectEvents: Observable<CastEvent> = Observable.never()
    override val castErrorEvents: Observable<CastEvent> = events.filter { it is CastEvent.Error }
    override val castSessionEvents: Observable<CastEvent.Session> = Observable.never()
    override val castMediaStatus: Observable<CastEvent.MediaStatus> = Observable.never()
    override val castConnectedObservable: Observable<Boolean> = connected.hide()
    override val castDeviceName: String = ""
    override val castPosition: Long = 0L
    override val isCastConnected: Boolean get() = connected.value == true
    override val isCastActive: Boolean get() = isCastConnected
    override val availableAudioTracks: Observable<List<CastTrack>> = Observable.just(emptyList())
    override val availableCaptionTracks: Observable<List<CastTrack>> = Observable.just(emptyList())
    override val selectedAudioTrack: Observable<CastTrack> = Observable.never()
    override val selectedCaptionTrack: Observable<CastTrack> = Observable.never()
    override fun clearCastSession() { sessionId = null }
    override fun setCastDeviceId(deviceId: String?) { this.deviceId = deviceId }
    override fun setCastSessionId(sessionId: String?) { this.sessionId = sessionId }
    override fun attachCastActivity(activity: FragmentActivity) = Unit
    override fun attachCastButton(customCastButton: MediaRouteButton) = Unit
    override fun startCastSession() = events.onNext(CastEvent.Error("no cast device"))
    override fun stopCastSession() = connected.onNext(false)
    override fun connectCast(castConnectionMetadata: CastConnectionMetadata?) = startCastSession()
    override fun pauseCast() = Unit
    override fun resumeCast() = Unit
    override fun seekCast(positionMs: Long) = Unit
    override fun selectCastAudioTrack(languageCode: String, hasAccessibilityFeatures: Boolean) = Unit
    override fun selectCastCaptionTrack(languageCode: String?, hasAccessibilityFeatures: Boolean) = Unit
}

class CastErrorHandler {
    fun bindLifecycle(lifecycle: Lifecycle) = Unit
}
