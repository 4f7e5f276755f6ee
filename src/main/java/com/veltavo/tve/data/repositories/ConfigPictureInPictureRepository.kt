/*
 * Reports whether picture-in-picture is enabled by reading the features config; a missing config,
 * mode or flag yields success with false.
 */
package com.veltavo.tve.data.repositories

import com.veltavo.tve.domain.usecases.GetConfigUseCase

class ConfigPictureInPictureRepository(
    private val getConfigUseCase: GetConfigUseCase,
) : PictureInPictureRepository {

    override suspend fun isPictureInPictureEnabled(): Result<Boolean> =
        runCatching {
            getConfigUseCase.featuresConfig?.pictureInPictureMode?.enabled == true
        }
}
