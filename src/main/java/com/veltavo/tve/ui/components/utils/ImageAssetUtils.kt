package com.veltavo.tve.ui.components.utils

import com.veltavo.luna.data.models.ImageAsset
import com.veltavo.luna.data.models.ImageSource

/**
 * Picks images of an item by their kind; an item without an image of the kind asked for falls back
 * to its first image.
 */
object ImageAssetUtils {
    const val KIND_DEFAULT = "default"
    const val KIND_LOGO = "logo"
    const val KIND_POSTER = "poster"
    const val KIND_HERO = "hero"
    const val KIND_FOCUSED = "focused"
    const val KIND_SECONDARY = "secondary"

    private fun List<ImageAsset>?.ofKind(kind: String): ImageAsset? =
        this?.firstOrNull { it.kind == kind } ?: this?.firstOrNull()

    /** A URL image source as a default image; null for any other source. */
    fun toImageAsset(source: ImageSource): ImageAsset? = (source as? ImageSource.ImageUrl)?.url?.let { getImageAsset(it) }

    fun findFirst(images: List<ImageAsset>?): ImageAsset? = images?.firstOrNull()

    fun getImageAsset(images: List<ImageAsset>?): ImageAsset? = images.ofKind(KIND_DEFAULT)

    /** An image url as an asset of the default kind; none for an empty url. */
    fun getImageAsset(url: String?): ImageAsset? = url?.takeIf { it.isNotEmpty() }?.let { ImageAsset(KIND_DEFAULT, it) }

    fun getImage(images: List<ImageAsset>?): ImageAsset? = getImageAsset(images)

    fun getDefaultImage(images: List<ImageAsset>?): ImageAsset? = getImageAsset(images)

    fun getPrimaryImage(images: List<ImageAsset>?): ImageAsset? = getImageAsset(images)

    fun getSecondaryImage(images: List<ImageAsset>?): ImageAsset? = images.ofKind(KIND_SECONDARY)

    fun getFocusedImage(images: List<ImageAsset>?): ImageAsset? = images.ofKind(KIND_FOCUSED)

    fun getPosterAsset(images: List<ImageAsset>?): ImageAsset? = images.ofKind(KIND_POSTER)

    fun getLogo(images: List<ImageAsset>?): ImageAsset? = images.ofKind(KIND_LOGO)

    fun getHeroHorizontal(images: List<ImageAsset>?): ImageAsset? = images.ofKind(KIND_HERO)
}

/** The cover image of a list of images (kind "cover_artwork", else the default one). */
fun List<ImageAsset>?.getCoverImage(): ImageAsset? = this?.firstOrNull { it.kind == "cover_artwork" } ?: ImageAssetUtils.getImageAsset(this)

/** The tile (card) image: the default image, else the first one. */
fun List<ImageAsset>?.getTileImage(): ImageAsset? = ImageAssetUtils.getImageAsset(this) ?: this?.firstOrNull()
