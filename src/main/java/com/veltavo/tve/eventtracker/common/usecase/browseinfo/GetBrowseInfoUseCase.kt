package com.veltavo.tve.eventtracker.common.usecase.browseinfo

import com.veltavo.tve.eventtracker.common.managers.ScreenInfoStore
import com.veltavo.tve.eventtracker.common.model.BrowseInfoPayload

/**
 * Gives the browse details kept for a screen path; a path with none gives empty details.
 */
class GetBrowseInfoUseCase(private val store: ScreenInfoStore) {
    fun execute(screenPath: String): BrowseInfoPayload =
        store.getBrowseInfo(screenPath) ?: BrowseInfoPayload(screenPath)
}
