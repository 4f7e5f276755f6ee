/*
 * Stores browse details in the shared screen store under their screen path, for
 * GetBrowseInfoUseCase to read back.
 */
package com.veltavo.tve.eventtracker.common.usecase.browseinfo

import com.veltavo.tve.eventtracker.common.managers.ScreenInfoStore
import com.veltavo.tve.eventtracker.common.model.BrowseInfoPayload

/**
 * Keeps browse details for their screen path.
 */
class UpdateBrowseInfoUseCase(private val store: ScreenInfoStore) {
    /**
     * A second payload for the same path replaces the first.
     */
    fun execute(payload: BrowseInfoPayload) = store.putBrowseInfo(payload)
}
