/*
 * Reads the async collections feature flag from config, defaulting to false when absent.
 */
package com.veltavo.tve.domain.usecases

class AsyncCollectionsUseCase(
    private val getConfigUseCase: GetConfigUseCase
) {
    fun isAsyncCollectionsEnabled(): Boolean = getConfigUseCase.featuresConfig?.asyncCollections?.enabled ?: false
}
