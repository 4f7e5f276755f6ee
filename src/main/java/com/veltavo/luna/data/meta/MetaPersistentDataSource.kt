package com.veltavo.luna.data.meta

import com.veltavo.sonicclient.handlers.SonicMetaHandler
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps the meta values the content service sends (site and device name); the cached meta is the
 * site.
 */
class MetaPersistentDataSource(site: String = "", deviceName: String = android.os.Build.MODEL.orEmpty()) : SonicMetaHandler {
    private val meta = BehaviorSubject.createDefault(mapOf(SITE to site, DEVICE_NAME to deviceName))

    fun saveMeta(values: Map<String, String>) = meta.onNext(meta.value.orEmpty() + values)

    fun getCachedMeta(): String = meta.value?.get(SITE).orEmpty()

    override fun getMeta(): Observable<Map<String, String>> = meta

    companion object {
        const val SITE = "site"
        const val DEVICE_NAME = "deviceName"
    }
}

/** The meta values of the content service as the app reads them. */
data class RemoteMeta(val site: String, val deviceName: String)

fun Map<String, String>.toRemoteMeta() =
    RemoteMeta(this[MetaPersistentDataSource.SITE].orEmpty(), this[MetaPersistentDataSource.DEVICE_NAME].orEmpty())
