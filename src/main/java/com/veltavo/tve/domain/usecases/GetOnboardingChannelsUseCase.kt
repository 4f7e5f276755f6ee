/*
 * Builds the welcome screen's channel icons from the remote collection whose alias comes from the
 * features config, or from bundled resources when that fails. The repository stream is turned into
 * a Single, and its collection is mapped to icons with text URLs taken from each item's logo. Any
 * error is logged, tracked as an internal ErrorEvent and replaced by drawable icons paired with
 * accessibility names, so subscribers never receive an error.
 */
package com.veltavo.tve.domain.usecases

import android.content.Context
import com.veltavo.android.events.payloads.ErrorPayload
import com.veltavo.luna.data.models.Collection
import com.veltavo.scitve.R
import com.veltavo.tve.data.repositories.LunaContentRepository
import com.veltavo.tve.domain.model.IconContent
import com.veltavo.tve.domain.model.WelcomeIcon
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEvent
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEventTracker
import io.reactivex.Single
import timber.log.Timber

class GetOnboardingChannelsUseCase(
    private val context: Context,
    private val contentRepository: LunaContentRepository,
    private val getConfigUseCase: GetConfigUseCase,
    private val errorEventTracker: ErrorEventTracker,
) {

    fun getOnboardingChannels(): Single<List<WelcomeIcon>> {
        // If any link in the config chain is null, orEmpty yields an empty alias rather than
        // skipping the request.
        val networkIcons = getConfigUseCase.featuresConfig?.welcomePage?.networkIcons.orEmpty()
        // Single.fromPublisher requires the source to emit exactly one collection and complete; an
        // empty source or a second emission ends in error and so in the fallback list.
        return Single.fromPublisher(contentRepository.observeContentByAlias(networkIcons))
            .map(CollectionToChannelsMapper)
            .onErrorReturn(::onChannelsError)
    }

    // Falls back to the bundled channel icons when the remote collection cannot be loaded.
    private fun onChannelsError(throwable: Throwable): List<WelcomeIcon> {
        Timber.e(throwable)
        trackError(throwable)
        // zip stops at the shorter list, so 5 icon ids with 4 names give 4 icons; both resource
        // arrays must stay in the same order to pair correctly.
        return loadChannelIds()
            .zip(
                context.resources.getStringArray(R.array.onboarding_channel_icons_accessibility_names)
                    .toList(),
            ) { channelDrawableId, channelName ->
                WelcomeIcon(channelName, IconContent.Resource(channelDrawableId))
            }
    }

    private fun loadChannelIds(): List<Int> {
        // The TypedArray is read fully into a plain list before recycle, because it must not be
        // used after recycling.
        val icons = context.resources.obtainTypedArray(R.array.onboarding_channel_icons)
        val channelIds = mutableListOf<Int>()
        repeat(icons.length()) {
            // Entries that are not resources fall back to this drawable rather than being skipped,
            // so the list length always equals the array length.
            channelIds.add(icons.getResourceId(it, R.drawable.tlc_onboarding_channel_icon))
        }
        icons.recycle()
        return channelIds
    }

    private fun trackError(throwable: Throwable) {
        errorEventTracker.track(
            ErrorEvent(
                actionType = ErrorPayload.ActionType.INTERNAL,
                errorData = throwable.message.orEmpty(),
            ),
        )
    }

    object CollectionToChannelsMapper : (Collection) -> List<WelcomeIcon> {
        override fun invoke(collection: Collection): List<WelcomeIcon> {
            // Items without a logo image are dropped; a logo without alt text or a raw URL still
            // yields an icon with an empty label or URL.
            return collection.items
                .filter { it.getLogoImage() != null }
                .map {
                    val logoImage = it.getLogoImage()
                    WelcomeIcon(
                        label = logoImage?.altText().orEmpty(),
                        mainContent = IconContent.TextIconContent(
                            url = logoImage?.raw().orEmpty(),
                        ),
                    )
                }
        }
    }
}
