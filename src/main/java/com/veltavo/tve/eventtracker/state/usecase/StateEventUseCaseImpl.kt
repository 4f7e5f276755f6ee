/*
 * Implements StateEventUseCase, holding only the StateData passed to its constructor.
 */
package com.veltavo.tve.eventtracker.state.usecase

import com.veltavo.tve.eventtracker.state.data.StateData

class StateEventUseCaseImpl(
    val statePayloadProvider: StateData
) : StateEventUseCase
