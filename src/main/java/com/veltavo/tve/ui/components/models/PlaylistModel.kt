/*
 * Groups media items with an initial-selection string; the data class supplies equality.
 */
package com.veltavo.tve.ui.components.models

import com.veltavo.videoplayer.common.contentmodel.MediaItem

data class PlaylistModel(val initialSelection: String, val mediaItems: List<MediaItem>)
