/*
 * Looks up the device advertising id and its limit-ad-tracking flag off the main thread. The
 * result is published through a BehaviorSubject, which replays the latest value to new
 * subscribers. Devices that are neither Amazon OS nor a Fire tablet use Google Play services'
 * AdvertisingIdClient; the others read secure settings. As a lifecycle observer it refreshes on
 * start and resume, and drops pending lookups on pause.
 */
package com.veltavo.tve.ui.components.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.veltavo.tve.data.model.events.AmazonAdClientInfo
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

class AdvertisingIdUtils(
    private val context: Context,
    private val isFireTablet: Boolean,
    private val isAmazonOs: () -> Boolean = { Build.MANUFACTURER.equals("Amazon", ignoreCase = true) }
) : LifecycleEventObserver {
    private val disposables = CompositeDisposable()
    // Typed Any because it carries either an AdvertisingIdClient.Info or an AmazonAdClientInfo, so
    // subscribers must check the type.
    private val adInfoSubject = BehaviorSubject.create<Any>()

    fun getAdInfoObservable(): Observable<Any> = adInfoSubject

    fun refreshAdInfo() {
        if (!isAmazonOs.invoke() && !isFireTablet) {
            // getAdvertisingIdInfo blocks and may not run on the main thread, so it runs on io and
            // its result is delivered on the main thread. The empty error handler means a failed
            // lookup emits nothing and the subject keeps its previous value.
            Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adInfoSubject::onNext) { }
                .addTo(disposables)
        } else {
            Single.fromCallable { readAmazonInfo() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    adInfoSubject::onNext,
                    { }
                ).addTo(disposables)
        }
    }

    private fun readAmazonInfo(): AmazonAdClientInfo {
        val contentResolver = context.contentResolver
        val adId = Settings.Secure.getString(
            contentResolver,
            "advertising_id"
        )
        // getInt without a default throws when the setting is absent; that error reaches the empty
        // handler. Any nonzero value means tracking is limited.
        val isLAT = Settings.Secure.getInt(
            contentResolver,
            "limit_ad_tracking"
        ) != 0
        // A null id throws here, which also ends in the empty error handler, so nothing is
        // emitted.
        return AmazonAdClientInfo(adId!!, isLAT)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Coming back from stopped, ON_START and then ON_RESUME each start a lookup, so two
            // run back to back.
            Lifecycle.Event.ON_START,
            Lifecycle.Event.ON_RESUME -> refreshAdInfo()
            // disposes the pending lookups
            Lifecycle.Event.ON_PAUSE -> disposables.clear()
            else -> {
            }
        }
    }

    companion object
}
