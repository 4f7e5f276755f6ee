/*
 * Reads the tracked screen from the shared store, so callers see whatever the other use cases last
 * wrote there.
 */
package com.veltavo.tve.eventtracker.common.usecase.screeninfo

import com.veltavo.tve.eventtracker.common.managers.ScreenInfoStore
import com.veltavo.tve.eventtracker.common.model.ScreenInfo

/**
 * Gives the tracked screen.
 */
class GetScreenInfoUseCase(private val store: ScreenInfoStore) {
    operator fun invoke(): ScreenInfo = store.screenInfo
}
