package com.veltavo.tve.ui.components.models

import androidx.annotation.StringRes
import com.veltavo.luna.data.models.CollectionItem

/**
 * One item of the hero carousel: the item it opens, its position, texts, images and the label of
 * its button; a video the user may not play shows a lock.
 */
data class HeroCarouselModel(
    val collectionItem: CollectionItem,
    val position: Int,
    val title: String,
    val description: String?,
    val imageUrl: String,
    val logoUrl: String?,
    @StringRes val ctaRes: Int,
    val isLocked: Boolean,
    /** The profile the model was built for. */
    val profileId: String = "",
)
