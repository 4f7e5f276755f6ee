/*
 * Exposes four bootstrap and territory use cases through one object by delegating each interface
 * to its constructor argument, so callers invoke their methods directly on the feature.
 */
package com.veltavo.luna.features

import com.veltavo.luna.domain.usecases.bootstrap.GetBootstrapInfoUseCase
import com.veltavo.luna.domain.usecases.bootstrap.GetHomeTerritoryHintUseCase
import com.veltavo.luna.domain.usecases.bootstrap.GetTerritoryOptionsUseCase
import com.veltavo.luna.domain.usecases.bootstrap.SetHomeTerritoryHintUseCase

/**
 * Bootstrap feature exposing bootstrap info and territory settings.
 *
 */
internal class BootstrapFeature(
    private val getBoostrapInfo: GetBootstrapInfoUseCase,
    private val getHomeTerritoryHint: GetHomeTerritoryHintUseCase,
    private val setHomeTerritoryHint: SetHomeTerritoryHintUseCase,
    private val getTerritoryOptions: GetTerritoryOptionsUseCase
) : BaseFeature<Unit>(),
    GetBootstrapInfoUseCase by getBoostrapInfo,
    GetHomeTerritoryHintUseCase by getHomeTerritoryHint,
    SetHomeTerritoryHintUseCase by setHomeTerritoryHint,
    GetTerritoryOptionsUseCase by getTerritoryOptions {

    /**
     * Initializing in init marks the feature ready at construction, so any later initialize call
     * on it throws.
     */
    init {
        this.initialize(Unit)
    }
}
