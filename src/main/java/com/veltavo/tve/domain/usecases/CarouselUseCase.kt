package com.veltavo.tve.domain.usecases

import com.veltavo.luna.data.models.Collection
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.data.models.VideoTitle
import com.veltavo.tve.data.repositories.LunaContentRepository
import com.veltavo.tve.presentation.utils.ImageUtils
import com.veltavo.tve.ui.components.mappers.CollectionItemMappers
import com.veltavo.tve.ui.components.models.ComponentModel
import io.reactivex.Flowable

class CarouselUseCase(
    private val contentRepository: LunaContentRepository,
) {

    companion object {
        private const val HERO = "hero-carousel"
        private const val CONTINUE_WATCHING = "continue-watching"
    }

    /**
     * Each collection the repository emits produces a fresh list, keeping only show, video and
     * link items in collection order.
     */
    fun getHeroCarousel(
        heroCarouselAlias: String = HERO,
    ): Flowable<List<ComponentModel>> =
        contentRepository.observeContentByAlias(heroCarouselAlias)
            .map { collection ->
                collection.items
                    .asSequence()
                    .filter(IsEligibleItemPredicate)
                    .map { item ->
                        // Video items take the show name from their parent show.
                        val showName = if (item.componentType == ComponentType.VideoComponentType) {
                            item.video?.show?.name
                        } else {
                            item.show?.name
                        }.orEmpty()
                        // Positional arguments follow the ComponentModel constructor order.
                        // Progress is always 0, and isLive is false for items without a video
                        // component.
                        ComponentModel(
                            item.id.orEmpty(),
                            item.componentType,
                            "",
                            ImageUtils.getCorrectImageUrl(item),
                            "",
                            null,
                            getItemSubtitle(item),
                            "",
                            CollectionItemMappers.getTitle(item),
                            CollectionItemMappers.getSecondaryTitle(item),
                            item.description(),
                            progress = 0,
                            alternateId = item.alternateId(),
                            isLive = item.video?.isLive ?: false,
                            showName = showName,
                            route = item.route(),
                        )
                    }.toList()
            }

    fun getContinueWatching(
        continueWatchingAlias: String = CONTINUE_WATCHING,
    ): Flowable<List<Video>> =
        contentRepository.observeContentByAlias(continueWatchingAlias)
            .map(ToPlaybackItemsMapper)

    /**
     * The early returns give "" straight from the function. A video subtitle exists only when its
     * title is VideoTitle.Raw; other title variants give "".
     */
    private fun getItemSubtitle(item: CollectionItem): String =
        when (item.componentType) {
            ComponentType.ShowComponentType -> {
                val showComponent = item.show
                showComponent?.shortSynopsis()
                    ?: ""
            }
            ComponentType.VideoComponentType -> {
                val videoComponent = item.video
                (videoComponent?.title() as? VideoTitle.Raw)?.raw()
                    ?: ""
            }
            else -> ""
        }

    private object ToPlaybackItemsMapper : (Collection) -> List<Video> {
        override fun invoke(collection: Collection): List<Video> {
            // Only video items are kept, and those whose video component is null are dropped, so
            // the list may be shorter than the collection.
            return collection.items
                .asSequence()
                .filter(IsContinueWatchingPredicate)
                .map(ItemToMetadataMapper)
                .filterNotNull()
                .toList()
        }
    }

    private object IsContinueWatchingPredicate : (CollectionItem) -> Boolean {
        override fun invoke(collectionItem: CollectionItem): Boolean =
            collectionItem.componentType is ComponentType.VideoComponentType
    }

    private object IsEligibleItemPredicate : (CollectionItem) -> Boolean {
        /**
         * Link items are eligible for the hero carousel but are never included in continue
         * watching.
         */
        override fun invoke(item: CollectionItem): Boolean =
            item.componentType is ComponentType.ShowComponentType || item.componentType is ComponentType.VideoComponentType ||
                item.componentType is ComponentType.LinksComponentType
    }

    private object ItemToMetadataMapper : (CollectionItem) -> Video? {
        override fun invoke(item: CollectionItem): Video? = item.video
    }
}
