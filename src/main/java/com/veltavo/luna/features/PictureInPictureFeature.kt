/*
 * Turns picture-in-picture on or off by invoking one of two use cases chosen by a boolean, and
 * initializes its base with Unit on construction.
 */
package com.veltavo.luna.features

import com.veltavo.luna.domain.usecases.pictureinpicture.DisablePictureInPictureUseCase
import com.veltavo.luna.domain.usecases.pictureinpicture.EnablePictureInPictureUseCase
import com.veltavo.luna.domain.usecases.pictureinpicture.IsPictureInPictureEnabledUseCase

class PictureInPictureFeature(
    private val isPictureInPictureEnabled: IsPictureInPictureEnabledUseCase,
    private val enablePictureInPicture: EnablePictureInPictureUseCase,
    private val disablePictureInPicture: DisablePictureInPictureUseCase
) : BaseFeature<Unit>() {
    init {
        initialize(Unit)
    }

    fun setPictureInPictureEnabled(enable: Boolean) {
        // true invokes only the enable use case and false invokes only the disable use case, and
        // nothing is returned.
        if (enable) enablePictureInPicture() else disablePictureInPicture()
    }

    /** [setPictureInPictureEnabled] as the player options name it. */
    fun setPipEnabled(enable: Boolean) = setPictureInPictureEnabled(enable)
}
