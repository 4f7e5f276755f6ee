/*
 * Decides whether a video card should leave continue watching. This is true only when removal is
 * enabled, the card's alias equals the configured link alias and its progress counts as partially
 * watched; a missing config yields false.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.luna.utils.isThisPartiallyWatched
import com.veltavo.tve.ui.components.models.VideoCardModel

class ContinueWatchingRemovalUseCase(private val getConfigUseCase: GetConfigUseCase) {
    fun shouldRemoveFromContinueWatching(model: VideoCardModel?): Boolean {
        return getConfigUseCase.featuresConfig?.continueWatchingRemoval?.let { removeConfig ->
            removeConfig.enabled == true &&
                    model?.getAlias() == removeConfig.linkAlias &&
                    (model?.getWatchProgress()).isThisPartiallyWatched()
        } ?: false
    }
}
