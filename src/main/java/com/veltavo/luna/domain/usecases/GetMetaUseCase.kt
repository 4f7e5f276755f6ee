/*
 * Streams meta from the Sonic meta handler and converts each emission to RemoteMeta, whereas
 * GetCachedMetaUseCase reads a stored string.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.meta.RemoteMeta
import com.veltavo.luna.data.meta.toRemoteMeta
import com.veltavo.sonicclient.handlers.SonicMetaHandler
import io.reactivex.Observable

class GetMetaUseCase(private val sonicMetaHandler: SonicMetaHandler) {

    /**
     * @return RemoteMeta
     */
    fun getMeta(): Observable<RemoteMeta> = sonicMetaHandler.getMeta().map { meta -> meta.toRemoteMeta() }
}
