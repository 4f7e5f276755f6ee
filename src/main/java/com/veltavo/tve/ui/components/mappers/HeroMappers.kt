package com.veltavo.tve.ui.components.mappers

import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.ImageAsset
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.scitve.R
import com.veltavo.tve.extensions.hasQueryParameter
import com.veltavo.tve.extensions.isPlaybackAllowed
import com.veltavo.tve.extensions.watchProgress
import com.veltavo.tve.presentation.utils.getCarouselCtaStringRes
import com.veltavo.tve.presentation.utils.getItemImageUrl
import com.veltavo.tve.presentation.utils.getItemTitle
import com.veltavo.tve.ui.components.models.HeroCarouselModel
import com.veltavo.tve.ui.components.models.HeroComponentModel
import com.veltavo.tve.ui.components.utils.ImageAssetUtils

private const val CAROUSEL_MODEL = "hero-carousel"

/**
 * The content hero of a show item: the video its button plays is the show's active one (the one to
 * resume, else the first episode); the button reads "Watch Now" once watching began.
 */
fun heroContentModel(item: CollectionItem, componentRenderer: ComponentRenderer): HeroComponentModel {
    val show = requireNotNull(item.show) { "hero item ${item.id} of ${componentRenderer.id} has no show" }
    val video = show.video
    return HeroComponentModel(
        show = show,
        video = video,
        imageUrl = ImageAssetUtils.getHeroHorizontal(show.images)?.src.orEmpty(),
        backgroundImageUrl = ImageAssetUtils.getImageAsset(show.images)?.src.orEmpty(),
        logoUrl = show.images.firstOrNull { it.kind == ImageAssetUtils.KIND_LOGO }?.src,
        playButtonTextRes = if (video?.progress != null) R.string.watch_now else R.string.start_series,
        seasonId = video?.seasonNumber?.toString(),
        progress = video?.watchProgress() ?: 0,
        parentalRating = show.contentRatings.firstOrNull()?.value,
        isInMyList = show.isFavorite,
    )
}

/** The image hero of a link item: its hero image, named by the link's title ([isHero]: the hero kind, else the default one). */
fun heroImage(item: CollectionItem, isHero: Boolean): ImageAsset {
    val images = item.link?.images
    val image = (if (isHero) ImageAssetUtils.getHeroHorizontal(images) else ImageAssetUtils.getImageAsset(images))
    return ImageAsset(image?.kind ?: ImageAssetUtils.KIND_HERO, image?.src.orEmpty(), item.title)
}

/** The carousel's models: its show, video and link items, in order, for the profile [profileId]. */
fun carouselModels(componentRenderer: ComponentRenderer, profileId: String = ""): List<HeroCarouselModel> =
    componentRenderer.items
        .filter {
            it.componentType == ComponentType.ShowComponentType || it.componentType == ComponentType.VideoComponentType ||
                it.componentType == ComponentType.LinksComponentType
        }
        .mapIndexed { index, item ->
            HeroCarouselModel(
                collectionItem = item,
                position = index,
                title = getItemTitle(item),
                description = item.show?.description ?: item.video?.description,
                imageUrl = getItemImageUrl(item, CAROUSEL_MODEL),
                logoUrl = item.show?.images?.firstOrNull { it.kind == ImageAssetUtils.KIND_LOGO }?.src,
                ctaRes = getCarouselCtaStringRes(item, CAROUSEL_MODEL),
                isLocked = item.video?.isPlaybackAllowed == false,
                profileId = profileId,
            )
        }

/**
 * A link that launches a partner's TV app names the app's package per platform in its url
 * (`?androidTV=<package>&fireTV=<package>`); other items have none ("").
 */
fun getAlternateLaunchTemplate(item: CollectionItem): String =
    item.link?.url?.takeIf { it.hasQueryParameter("androidTV") || it.hasQueryParameter("fireTV") }.orEmpty()
