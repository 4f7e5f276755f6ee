package com.veltavo.tve.ui.components.models

import androidx.annotation.StringRes
import com.veltavo.luna.data.models.Show
import com.veltavo.luna.data.models.Video

/**
 * The content hero of a show page: the show, the video its play button starts (the one to resume,
 * or the first episode), its images and the label of the play button.
 */
data class HeroComponentModel(
    val show: Show,
    val video: Video?,
    val imageUrl: String,
    val backgroundImageUrl: String,
    val logoUrl: String?,
    @StringRes val playButtonTextRes: Int,
    val seasonId: String? = null,
    val progress: Int = 0,
    val parentalRating: String? = null,
    var isInMyList: Boolean = false,
) {
    fun isLive(): Boolean = video?.isLive == true

    fun isTrailer(): Boolean = video?.videoType == TRAILER

    /** A trailer or a live video carries no episode subtitle. */
    fun shouldHideSubtitle(): Boolean = isTrailer() || isLive()

    private companion object {
        const val TRAILER = "TRAILER"
    }
}

/** The hero's video, as the hero's view model asks for it. */
fun HeroComponentModel.getVideo(): Video? = video
