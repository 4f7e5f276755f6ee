/*
 * Turns the ad-info object that AdvertisingIdUtils emits into an advertising id string and
 * republishes it through a BehaviorSubject. That subject is itself handed to plugin consumers as
 * the data of an "ADVERTISING_ID_SUBJECT" event. The init block publishes that event before it
 * subscribes to the ad-info source, so the subject is already in the event stream by the time any
 * id arrives.
 */
package com.veltavo.tve.cast

import com.veltavo.luna.features.videoplugins.VideoPluginEvent
import com.veltavo.luna.features.videoplugins.VideoPluginEventSource
import com.veltavo.tve.data.model.events.AmazonAdClientInfo
import com.veltavo.tve.ui.components.utils.AdvertisingIdUtils
import com.veltavo.utils.addTo
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class AdvertisingIdTracker(
    advertisingIdUtils: AdvertisingIdUtils,
) : VideoPluginEventSource<AdvertisingIdTracker.AdvertisingIdEvent> {
    // Replays to late subscribers, so the event published in init is not lost.
    private val eventSubject = io.reactivex.subjects.ReplaySubject.create<AdvertisingIdEvent>()
    /**
     * Holds the ad-info subscription made in init.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val advertisingIdSubject = io.reactivex.subjects.BehaviorSubject.create<String>()

    /**
     * For the event published in init, data is the BehaviorSubject of ids.
     */
    class AdvertisingIdEvent(override val id: String, override var data: Any) :
        VideoPluginEvent

    private fun onAdvertisingIdReceived(adInfo: Any) {
        // Amazon client info supplies advertisingId, and any other value is cast to
        // AdvertisingIdClient.Info.
        val adId = if (adInfo is AmazonAdClientInfo) {
            adInfo.advertisingId
        } else {
            (adInfo as AdvertisingIdClient.Info).id
        }
        // A null id is not emitted, so the subject keeps its previous value, or stays without one.
        adId?.let {
            advertisingIdSubject.onNext(it)
        }
    }

    init {
        // Because a BehaviorSubject replays its latest value, whoever takes the subject from this
        // event gets the id even if it was resolved earlier.
        publishEvent("ADVERTISING_ID_SUBJECT", advertisingIdSubject)
        advertisingIdUtils.getAdInfoObservable()
            .doOnError {
                // Emit an empty id so subscribers are not left waiting
                getAdvertisingIdSubject().onNext("")
            }
            .subscribe({ onAdvertisingIdReceived(it) }, { })
            .addTo(disposables)
    }

    override fun observeEvents(): Observable<AdvertisingIdEvent> = eventSubject
    fun getAdvertisingIdSubject(): io.reactivex.subjects.BehaviorSubject<String> = advertisingIdSubject
    fun publishEvent(id: String, data: Any) {
        val event = AdvertisingIdEvent(id, data)
        eventSubject.onNext(event)
    }
}
