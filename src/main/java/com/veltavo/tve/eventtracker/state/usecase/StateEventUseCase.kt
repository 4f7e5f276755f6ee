/*
 * Declares a marker interface with no members, which StateEventUseCaseImpl implements.
 */
package com.veltavo.tve.eventtracker.state.usecase

interface StateEventUseCase
