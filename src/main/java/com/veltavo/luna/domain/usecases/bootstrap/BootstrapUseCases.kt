package com.veltavo.luna.domain.usecases.bootstrap

import com.veltavo.luna.data.LunaConfigurationDataStore

/** The home territory hint the content service is started with. */
interface GetHomeTerritoryHintUseCase {
    fun getHomeTerritoryHint(): String
}

interface SetHomeTerritoryHintUseCase {
    fun setHomeTerritoryHint(hint: String?)
}

/** Bootstrap information and territory options; the service sends none to TV. */
interface GetBootstrapInfoUseCase
interface GetTerritoryOptionsUseCase

/**
 * Keeps the home territory hint in the configuration store.
 */
class HomeTerritoryUseCase(private val store: LunaConfigurationDataStore) :
    GetHomeTerritoryHintUseCase, SetHomeTerritoryHintUseCase, GetBootstrapInfoUseCase, GetTerritoryOptionsUseCase {
    override fun getHomeTerritoryHint(): String = store.getHomeTerritoryHint()
    override fun setHomeTerritoryHint(hint: String?) = store.setHomeTerritoryHint(hint)
}
