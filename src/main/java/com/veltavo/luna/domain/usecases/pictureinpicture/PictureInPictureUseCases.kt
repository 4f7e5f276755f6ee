/*
 * Enable and disable flip one picture-in-picture flag that the check reads, so they must share an
 * instance.
 */
package com.veltavo.luna.domain.usecases.pictureinpicture

/** Whether the player may go picture-in-picture. */
class IsPictureInPictureEnabledUseCase {
    var enabled = false
        /**
         * Only code in this module can write it, as the two use cases below do.
         */
        internal set

    operator fun invoke(): Boolean = enabled
}

class EnablePictureInPictureUseCase(private val state: IsPictureInPictureEnabledUseCase) {
    operator fun invoke() {
        state.enabled = true
    }
}

class DisablePictureInPictureUseCase(private val state: IsPictureInPictureEnabledUseCase) {
    operator fun invoke() {
        state.enabled = false
    }
}
