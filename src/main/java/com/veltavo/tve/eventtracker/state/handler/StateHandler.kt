/*
 * Holds the state event use case, the plugin factory provider and the screen info use case given
 * to its constructor; it declares no behaviour of its own.
 */
package com.veltavo.tve.eventtracker.state.handler

import com.veltavo.tve.eventtracker.common.usecase.screeninfo.GetScreenInfoUseCase
import com.veltavo.tve.eventtracker.plugin.EventPluginFactoryProvider
import com.veltavo.tve.eventtracker.state.usecase.StateEventUseCase

class StateHandler(
    val stateEventUseCase: StateEventUseCase,
    val eventPluginFactoryProvider: EventPluginFactoryProvider,
    val getScreenInfoUseCase: GetScreenInfoUseCase
)
