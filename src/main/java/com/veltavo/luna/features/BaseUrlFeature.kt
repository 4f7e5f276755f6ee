/*
 * A feature that holds a repository use case and the configuration data store, and initializes its
 * base with Unit on construction.
 */
package com.veltavo.luna.features

import com.veltavo.luna.data.LunaConfigurationDataStore
import com.veltavo.luna.domain.usecases.SonicRepositoryUseCase

class BaseUrlFeature(
    private val baseUrlUseCase: SonicRepositoryUseCase,
    private val lunaConfigurationDataStore: LunaConfigurationDataStore,
) : BaseFeature<Unit>() {

    init {
        initialize(Unit)
    }
}
