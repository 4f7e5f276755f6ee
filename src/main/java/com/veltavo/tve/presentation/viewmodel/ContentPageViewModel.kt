/*
 * Backs a content page: it fetches a page url into a LiveData state, routes clicks through
 * ClickInteractionHelper to url navigation, and sends click and user-profile events.
 * Continue-watching removal is gated by the features config. Removing an item from the page and
 * reporting that removal are separate calls the caller makes. Rx subscriptions from fetchPage are
 * held in one CompositeDisposable that onCleared clears.
 */
package com.veltavo.tve.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veltavo.android.events.payloads.UserProfilePayload
import com.veltavo.android.events.payloads.base.UserProfilePayloadBase
import com.veltavo.android.events.payloads.enums.AccessType
import com.veltavo.luna.data.models.FavoriteType
import com.veltavo.luna.domain.usecases.ItemUpdateModel
import com.veltavo.luna.features.LoginFeature
import com.veltavo.luna.templateengine.PageType2
import com.veltavo.tve.data.model.ContinueWatchingRemoval
import com.veltavo.tve.data.repositories.LunaContentRepository
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.domain.usecases.UpdatePageItemsUseCase
import com.veltavo.tve.domain.usecases.UrlNavigationUseCase
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.click.model.ClickEvent
import com.veltavo.tve.eventtracker.userprofile.model.UserProfileEvent
import com.veltavo.tve.presentation.dialogs.VideoDialogModel
import com.veltavo.tve.presentation.viewmodel.model.ContentPageState
import com.veltavo.tve.ui.components.utils.AboutPage
import com.veltavo.tve.ui.components.utils.ClickElement
import com.veltavo.tve.utils.ClickInteractionHelper
import com.veltavo.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ContentPageViewModel(
    private val loadPageUseCase: UrlNavigationUseCase,
    private val updatePageItemsUseCase: UpdatePageItemsUseCase,
    private val contentRepository: LunaContentRepository,
    private val callbackHandler: LoginFeature.AuthLauncher,
    private val eventManager: EventTracker,
    private val getConfigUseCase: GetConfigUseCase,
) : ViewModel() {
    /**
     * Only this class writes the state; getState hands out the read-only LiveData view.
     */
    private val mutableState = MutableLiveData<ContentPageState>()
    fun getState(): LiveData<ContentPageState> = mutableState
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Null when the features config or its removal entry is absent; shouldShowRemoval treats null
     * as disabled.
     */
    fun getContinueWatchingRemoval(): ContinueWatchingRemoval? = getConfigUseCase.featuresConfig?.continueWatchingRemoval

    fun handleClick(
        targetPage: String,
        url: String?,
        context: Context,
        lifecycleOwner: LifecycleOwner,
        model: VideoDialogModel,
    ) {
        // Favorites of type SHOW open as a show page; every other type opens as a plain url.
        val pageType = if (model.type == FavoriteType.SHOW) PageType2.SHOW else PageType2.URL
        // Navigation is wrapped in a lambda handed to the helper together with the auth launcher,
        // rather than run here directly.
        ClickInteractionHelper.handleClick(
            context,
            model,
            lifecycleOwner,
            callbackHandler,
        ) {
            loadPageUseCase.navigateToUrl(
                targetPage,
                pageType,
                url,
            )
        }
    }

    /**
     * Work runs on the io scheduler and results arrive on the main thread, so setting
     * mutableState.value there is allowed; a throwable with no message yields an Error with "".
     */
    fun fetchPage(url: String) {
        contentRepository.fetchUrl(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { mutableState.value = ContentPageState.Loading },
            ) { throwable ->
                mutableState.value = ContentPageState.Error(throwable.message ?: "")
            }
            .addTo(disposables)
    }

    fun updatePageItem(
        itemId: String,
        componentId: String,
    ) {
        // isToRemove is always true, so every call asks for the item to be removed from its
        // component.
        updatePageItemsUseCase.execute(
            ItemUpdateModel(itemId, componentId, isToRemove = true),
        )
    }

    /**
     * True only when removal is enabled, the video's link alias matches the configured one, and
     * time remaining is non-empty; even with removal enabled and both aliases equal to cw, a
     * timeRemaining of null or "" gives false.
     */
    fun shouldShowRemoval(video: VideoDialogModel) =
        this.getContinueWatchingRemoval()?.enabled == true &&
            video.linkAlias == this.getContinueWatchingRemoval()?.linkAlias &&
            !video.timeRemaining.isNullOrEmpty()

    fun trackClick(
        model: VideoDialogModel,
        targetText: String,
        elementType: ClickElement = ClickElement.WATCHBUTTON,
    ) {
        // The target page is always the episode list and the content type always video; locked
        // versus accessible follows model.isAccessible.
        eventManager.sendClick(
            ClickEvent(
                elementType = elementType.value,
                targetPage = AboutPage.EPISODELIST.value,
                clickUrl = model.id,
                targetText = targetText,
                trackingUrl = model.universalId,
                url = model.alias,
                displayText = model.showName ?: "",
                blockTitle = model.title,
                contentType = "video",
                userAccessType = if (model.isAccessible) AccessType.ACCESSIBLE else AccessType.LOCKED,
                isPlayable = model.isPlayable,
            ),
        )
    }

    fun removeContinueWatching(contentId: String) {
        // Only reports an OFF action for the video to the event tracker; removing it from the page
        // is updatePageItem's job.
        eventManager.sendUserProfile(
            UserProfileEvent(
                actionType = UserProfilePayloadBase.ActionType.OFF,
                id = contentId,
                idType = "video",
                assetLevel = UserProfilePayload.ContinueWatching.AssetLevel.VIDEO,
            ),
        )
    }
}
