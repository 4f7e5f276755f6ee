package com.veltavo.luna.data.login

import com.veltavo.luna.domain.models.EuPortabilityState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps the portability state while the app runs.
 */
class EuPortabilityInMemoryDataSource {
    private val state = BehaviorSubject.createDefault(EuPortabilityState.UNKNOWN)

    fun observeState(): Observable<EuPortabilityState> = state

    fun saveState(value: EuPortabilityState) = state.onNext(value)
}
