/*
 * Callback contract invoked with the video card model of a chosen episode.
 */
package com.veltavo.tve.ui.components.factories.tabbed.content

import com.veltavo.tve.ui.components.models.VideoCardModel

interface EpisodeClickListener {
    fun onEpisodeSelected(model: VideoCardModel)
}
