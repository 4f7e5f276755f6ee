/*
 * Returns the meta string held in persistent storage, read synchronously on the calling thread.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.meta.MetaPersistentDataSource

class GetCachedMetaUseCase(private val metaPersistentDataSource: MetaPersistentDataSource) {
    fun getCachedMeta(): String = metaPersistentDataSource.getCachedMeta()
}
