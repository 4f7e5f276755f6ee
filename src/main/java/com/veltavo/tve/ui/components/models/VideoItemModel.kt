package com.veltavo.tve.ui.components.models

import com.veltavo.luna.data.models.Video

/**
 * A list item that stands for a video.
 */
interface VideoItemModel : ListItemModel {
    fun getVideo(): Video?
}
