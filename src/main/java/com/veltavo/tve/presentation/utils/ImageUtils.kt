/*
 * Picks image URLs out of Luna collection items and their image lists, and loads a remote image
 * into a Bitmap with Glide. Item-based helpers branch on the component type to reach the links,
 * show or video image list. List-based helpers search an ImageAsset list by its type string. The
 * URL getters return an empty string rather than null when nothing matches.
 */
package com.veltavo.tve.presentation.utils

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ComponentType.LinksComponentType
import com.veltavo.luna.data.models.ComponentType.ShowComponentType
import com.veltavo.luna.data.models.ComponentType.VideoComponentType
import com.veltavo.luna.data.models.ImageAsset
import com.veltavo.luna.data.models.imageUrl
import com.veltavo.luna.data.models.links
import com.veltavo.tve.ui.components.mappers.UnsupportedItemTypeException
import com.veltavo.tve.ui.components.utils.ImageAssetUtils
import com.veltavo.tve.ui.components.utils.getCoverImage
import com.veltavo.tve.ui.components.utils.getTileImage

/**
 * Component types other than links, show and video throw UnsupportedItemTypeException with
 * modelType; a missing links, show or video object gives an empty list.
 */
fun getItemImages(item: CollectionItem, modelType: String): List<ImageAsset> =
    when (item.componentType) {
        is LinksComponentType -> item.links?.images
        is ShowComponentType -> item.show?.images
        is VideoComponentType -> item.video?.images
        else -> throw UnsupportedItemTypeException(item.componentType, modelType)
    } ?: emptyList()

fun getCoverArtworkUrl(
    images: List<ImageAsset>,
): String {
    // The first image of type cover_artwork wins; without one, the first image of any type is
    // used, and an empty list gives an empty string.
    return images
        .firstOrNull { it.type == "cover_artwork" }?.imageUrl
        ?: images.firstOrNull()?.imageUrl ?: ""
}

fun getPosterWithLogoUrl(
    images: List<ImageAsset>,
): String {
    // Only an exact type match counts, and the first one wins; there is no fallback image, so a
    // miss returns an empty string.
    return images
        .firstOrNull {
            it.type == "poster_with_logo"
        }?.imageUrl ?: ""
}

fun getLogoAttributionUrl(
    images: List<ImageAsset>,
): String {
    return images
        .firstOrNull { it.type == "logo_attribution" }?.imageUrl
        ?: ""
}

fun getLogoGrayscaleUrl(
    images: List<ImageAsset>,
): String {
    return images
        .firstOrNull { it.type == "logo_grayscale" }?.imageUrl ?: ""
}

fun getFirstImageUrl(
    images: List<ImageAsset>
): String {
    return images.firstOrNull()?.imageUrl ?: ""
}

fun getHeroCoverImage(
    item: CollectionItem,
    heroCoverImage: String
) = if (item.componentType is LinksComponentType) {
    // Links items take the cover image of their own links images; every other type keeps the
    // heroCoverImage passed in.
    item.links?.images.getCoverImage()?.imageUrl ?: ""
} else {
    heroCoverImage
}

fun getPosterImageUrl(item: CollectionItem): String {
    // Unlike getTileImageUrl, links items use the tile image from their links images here; other
    // types fall back to the item's own imageUrl.
    return when (item.componentType) {
        is LinksComponentType -> {
            item.links?.images.getTileImage()?.imageUrl
        }
        is ShowComponentType -> item.show?.images.getTileImage()?.imageUrl
        is VideoComponentType -> item.video?.images.getTileImage()?.imageUrl
        else -> {
            item.imageUrl
        }
    } ?: ""
}

fun getTileImageUrl(item: CollectionItem): String {
    return when (item.componentType) {
        is ShowComponentType -> item.show?.images.getTileImage()?.imageUrl
        is VideoComponentType -> item.video?.images.getTileImage()?.imageUrl
        else -> item.imageUrl
    } ?: ""
}

fun loadImageBitmap(context: Context, id: String, tvImage: String, onImageLoaded: (Bitmap) -> Unit) {
    // Glide keys its cache by id as well as URL, so the same URL under another id is fetched and
    // stored separately; RESOURCE keeps the decoded, center-cropped bitmap on disk.
    val requestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .centerCrop()
        .format(DecodeFormat.PREFER_ARGB_8888)
        .signature(ObjectKey(id))

        // submit() starts the load with no target view, so the result reaches onImageLoaded only
        // through the listener.
        Glide.with(context)
            .asBitmap()
            .load(tvImage)
            .apply(requestOptions)
            .listener(bitmapRequestListener { resource ->
                if (id.isNotEmpty()) {
                    // The callback runs only for a non-empty id, and a NumberFormatException it
                    // throws is printed instead of propagating into Glide.
                    try {
                        onImageLoaded(resource)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }
            )
            .submit()
    }

/** The image URLs of items, as the mappers and the carousel ask for them. */
object ImageUtils {
    /** The item's tile image ("" without one). */
    fun getCorrectImageUrl(item: CollectionItem): String = getTileImageUrl(item)

    /** The show's card image: its default image, else its first one ("" without images). */
    fun getShowImageUrl(images: List<ImageAsset>): String =
        (ImageAssetUtils.getImageAsset(images) ?: images.firstOrNull())?.src.orEmpty()

    /** The channel's logo image ("" without one). */
    fun getChannelLogoUrl(images: List<ImageAsset>): String = ImageAssetUtils.getLogo(images)?.src.orEmpty()
}
