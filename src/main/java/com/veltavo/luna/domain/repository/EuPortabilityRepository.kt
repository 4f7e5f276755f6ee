/*
 * Passes EU portability state through to an in-memory data source. The Observable is taken once at
 * construction, and saved states go back to that same source.
 */
package com.veltavo.luna.domain.repository

import com.veltavo.luna.data.login.EuPortabilityInMemoryDataSource
import com.veltavo.luna.domain.models.EuPortabilityState
import io.reactivex.Observable

class EuPortabilityRepository(private val euPortabilityInMemoryDataSource: EuPortabilityInMemoryDataSource) {

    val state: Observable<EuPortabilityState> = euPortabilityInMemoryDataSource.observeState()

    fun saveState(state: EuPortabilityState) {
        euPortabilityInMemoryDataSource.saveState(state)
    }
}
