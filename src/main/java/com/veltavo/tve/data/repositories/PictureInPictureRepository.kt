/*
 * Suspend contract reporting whether picture-in-picture is enabled, with failures carried in the
 * Result.
 */
package com.veltavo.tve.data.repositories

interface PictureInPictureRepository {

    suspend fun isPictureInPictureEnabled(): Result<Boolean>
}
