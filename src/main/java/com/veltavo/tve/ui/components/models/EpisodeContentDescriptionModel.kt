/*
 * Bundles an Android context, a video card model, flags for metadata and badge visibility, an
 * optional episode type and a tooltip view state.
 */
package com.veltavo.tve.ui.components.models

import android.content.Context
import com.veltavo.tve.extensions.EpisodeType
import com.veltavo.tve.reducers.states.ViewState

data class EpisodeContentDescriptionModel(
    val context: Context,
    val listVideoModel: VideoCardModel,
    val isMetaDataVisible: Boolean,
    val episodeType: EpisodeType?,
    val isBadgeVisible: Boolean,
    val toolTipState: ViewState
)
