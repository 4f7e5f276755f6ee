package com.veltavo.luna.presentation.presenter

import com.veltavo.luna.data.models.Video

/**
 * A view that plays videos of the content service.
 */
interface VideoContainer {
    fun playVideo(video: Video, fromDeeplinkedPageLoad: Boolean, watchFromStart: Boolean)
}
