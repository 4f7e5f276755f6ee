/*
 * Derives display values for page items from CollectionItem data and builds Glide request
 * listeners. The item helpers branch on the item's component type, and Show, Video and
 * LinksComponentType each read their own nested object. Other types either throw
 * UnsupportedItemTypeException or fall back to ComponentMapper. Missing data becomes an empty
 * string rather than null, and the device checks read boolean resources from a Context.
 */
package com.veltavo.tve.presentation.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.ContentDescriptor
import com.veltavo.luna.data.models.ImageSource
import com.veltavo.luna.data.models.links
import com.veltavo.scitve.R
import com.veltavo.tve.extensions.isLiveOrLiveListing
import com.veltavo.tve.ui.components.mappers.ComponentMapper
import com.veltavo.tve.ui.components.mappers.UnsupportedItemTypeException
import com.veltavo.tve.ui.components.models.ListShowModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.models.badges
import com.veltavo.tve.ui.components.utils.ImageAssetUtils

/**
 * Picks the call-to-action string resource for a carousel item; modelType is used only in the
 * exception thrown for component types other than the three handled here.
 */
fun getCarouselCtaStringRes(
    item: CollectionItem,
    modelType: String,
): Int =
    when (item.componentType) {
        is ComponentType.Show -> {
            R.string.start_series
        }

        is ComponentType.Video -> {
            // A null video makes the comparison false, so it falls through to the watch-now text.
            if (item.video?.isLiveOrLiveListing == true) {
                R.string.carousel_live_video_cta
            } else {
                R.string.watch_now
            }
        }

        is ComponentType.LinksComponentType -> {
            val url = item.links?.url
            // A url containing the /channel/ segment gets the live text; a null links object or
            // url gets the generic link text.
            if (url?.contains("/channel/") == true) {
                R.string.carousel_live_video_cta
            } else {
                R.string.carousel_link_cta
            }
        }

        else -> throw UnsupportedItemTypeException(item.componentType, modelType)
    }

/**
 * Concatenates every descriptor's text with no separator, so texts "A" and "B" give "AB"; a null
 * or empty list gives "".
 */
fun joinContentDescriptors(contentDescriptors: List<ContentDescriptor>?): String {
    var stringToReturn = ""
    contentDescriptors?.let {
        if (it.isNotEmpty()) {
            contentDescriptors.forEachIndexed { _, contentDescriptor ->
                stringToReturn += contentDescriptor.text
            }
        }
    }
    return stringToReturn
}

/**
 * Only an ImageUrl yields a link; ImageSource.Other and null both give "".
 */
fun getRouteLink(route: ImageSource?): String =
    when (route) {
        is ImageSource.ImageUrl -> route.url
        is ImageSource.Other -> ""
        else -> ""
    }

/**
 * Returns the text of the model's first badge, or "" when badges are null or empty.
 */
fun getFirstComponentUrl(model: ListShowModel) = model.badges?.firstOrNull()?.text ?: ""

fun getFirstPageUrl(model: VideoCardModel) = model.badges?.firstOrNull()?.text ?: ""

/**
 * For a video the title comes from the video's show, not the video itself; types outside the three
 * handled here go to ComponentMapper.getTitle instead of throwing.
 */
fun getItemTitle(item: CollectionItem): String =
    when (item.componentType) {
        is ComponentType.Video -> {
            item.video?.show?.title ?: ""
        }

        is ComponentType.Show -> {
            item.show?.title ?: ""
        }

        is ComponentType.LinksComponentType -> {
            item.links?.title ?: ""
        }

        else -> ComponentMapper.getTitle(item)
    }

/**
 * Returns the url of the asset that ImageAssetUtils.getImageAsset picks from the matching image
 * list, or "" when any step is null; unlike getItemTitle, an unhandled type throws.
 */
fun getItemImageUrl(
    item: CollectionItem,
    modelType: String,
) = when (item.componentType) {
    is ComponentType.Video -> {
        ImageAssetUtils.getImageAsset(item.video?.show?.images)?.url ?: ""
    }

    is ComponentType.Show -> {
        ImageAssetUtils.getImageAsset(item.show?.images)?.url ?: ""
    }

    is ComponentType.LinksComponentType -> {
        ImageAssetUtils.getImageAsset(item.links?.images)?.url ?: ""
    }

    else -> {
        throw UnsupportedItemTypeException(item.componentType, modelType)
    }
}

/**
 * Reads a boolean resource, so the answer follows whichever resource qualifiers match the device
 * configuration.
 */
fun isTablet(context: Context): Boolean {
    return context.resources.getBoolean(R.bool.isTablet)
}

fun isTelevision(context: Context): Boolean {
    return context.resources.getBoolean(R.bool.isTelevision)
}

/** [isTelevision] asked of the context itself, as the factories call it. */
@JvmName("isTelevisionContext")
fun Context.isTelevision(): Boolean = isTelevision(this)

/**
 * Wraps two callbacks in a Glide listener; both methods return false, so Glide still applies its
 * own handling to the target after the callback runs.
 */
fun drawableRequestListener(
    onImageLoadFail: () -> Unit,
    onImageLoaded: (() -> Unit)?,
): RequestListener<Drawable> {
    return object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>,
            isFirstResource: Boolean,
        ): Boolean {
            onImageLoadFail()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable?>,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            onImageLoaded?.invoke()
            return false
        }
    }
}

/**
 * Reports only successful bitmap loads; a failed load calls nothing and returns false, leaving the
 * failure to Glide's normal handling.
 */
fun bitmapRequestListener(onImageLoaded: (Bitmap) -> Unit): RequestListener<Bitmap> {
    return object : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap?>,
            isFirstResource: Boolean,
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any?,
            target: Target<Bitmap?>,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            onImageLoaded(resource)
            return false
        }
    }
}

/** The page helpers as the mappers call them. */
object PageUtils {
    /** The season's image, which here is the show's default image ("" without one). */
    fun getSeasonImageUrl(images: List<com.veltavo.luna.data.models.ImageAsset>?): String =
        ImageAssetUtils.getImageAsset(images)?.src.orEmpty()
}

/** A date (e.g. a video's air date) as the hero shows it, in short form; "" without one. */
fun getItemTitle(date: java.util.Date?): String = date?.let(com.veltavo.tve.ui.components.utils.DateFormatUtils::shortFormat) ?: ""
