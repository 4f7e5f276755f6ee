/*
 * Backs the account menu screen: on construction it loads menu links for a configured alias and
 * publishes them through LiveData. A menu click either builds a placeholder Article locally or
 * fetches one from the SDK, and the result goes out through the article LiveData. Every click
 * first clears all pending Rx work, so only the latest fetch can post. It also sends browse timing
 * for the account screen and reports whether the SDK auth feature is enabled.
 */
package com.veltavo.tve.television.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.Article
import com.veltavo.tve.domain.model.ContentItem
import com.veltavo.tve.domain.model.MenuAction
import com.veltavo.tve.domain.usecases.ContentLinkUseCase
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.tve.eventtracker.EventTracker
import com.veltavo.tve.eventtracker.browse.model.BrowseEvent
import com.veltavo.tve.ui.components.utils.ScreenName
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class AccountMenuViewModel(
    private val lunaSDK: LunaSdk,
    private val linksUseCase: ContentLinkUseCase,
    private val getConfigUseCase: GetConfigUseCase,
    private val eventManager: EventTracker
) : ViewModel() {
    /**
     * Holds the Article for the latest menu click, whether it was set directly for a local item or
     * posted by fetchArticle.
     */
    private val articleData = MutableLiveData<Article>()
    private val linksData = MutableLiveData<List<ContentItem>>()
    /**
     * Holds both the links load started in init and any article fetch, so clearing it cancels
     * both.
     */
    private val disposable = CompositeDisposable()

    init {
        loadAccountLinks()
    }

    fun onMenuItemClick(menuClickModel: MenuAction) {
        // Clearing first stops a slower, earlier fetch from overwriting this click's article; it
        // also cancels the links load if that is still running.
        disposeSubscriptions()
        when (menuClickModel) {
            is MenuAction.MenuItemSelected -> {
                // Only the title and sortPosition carry data here; setting value rather than
                // posting requires this call to run on the main thread.
                articleData.value = Article(
                    documentId = "",
                    title = menuClickModel.title,
                    description = "",
                    imageUrl = "",
                    sortPosition = menuPositionLabel(menuClickModel),
                    documentContent = listOf(),
                    publishDate = null
                )
            }
            is MenuAction.MenuOpenLink -> {
                fetchArticle(menuClickModel.articleId)
            }
        }
    }

    fun trackAccountScreen(contentLoadTime: Long, screenPaintTime: Long) {
        eventManager.sendBrowse(
            BrowseEvent(
                pageName = ScreenName.ACCOUNT.value(),
                contentLoadTime = contentLoadTime,
                screenPaintTime = screenPaintTime,
            ),
        )
    }

    /**
     * Compares the title exactly and case-sensitively: title "Debug" at position 3 gives "Debug",
     * while title "Help" at position 3 gives "3".
     */
    internal fun menuPositionLabel(menuPositionClickModel: MenuAction.MenuItemSelected): String {
        return if (menuPositionClickModel.title == "Debug") {
            menuPositionClickModel.title
        } else {
            menuPositionClickModel.position.toString()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any in-flight links load or article fetch so it cannot post after the ViewModel is
        // gone.
        disposeSubscriptions()
    }

    fun loadAccountLinks() {
        // Uses the alias "account-menu" when either navigationConfig or its settings is null; on
        // error the exception is only logged and linksData keeps its previous value.
        linksUseCase.getLinksForAlias(getConfigUseCase.navigationConfig?.settings ?: "account-menu")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links ->
                    updateLinks(links)
                    linksData.postValue(links)
                },
                Timber::e
            )
            .addTo(disposable)
    }

    fun isFeatureEnabled(): Boolean {
        // Reads the status synchronously on every call, so the answer reflects the SDK state at
        // that moment.
        return lunaSDK.getAuthFeature().getStatus().isEnabled()
    }

    fun getArticleData(): LiveData<Article> {
        return articleData
    }

    fun getLinksData(): LiveData<List<ContentItem>> {
        return linksData
    }

    // clear() keeps the container usable for subscriptions added afterwards
    fun disposeSubscriptions() {
        disposable.clear()
    }

    /**
     * The fetched article is posted to articleData; a failure is only logged, so the screen keeps
     * showing the previous article.
     */
    internal fun fetchArticle(articleId: String) {
        lunaSDK.getArticleFeature().getArticle(articleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(articleData::postValue, Timber::e)
            .addTo(disposable)
    }

    private fun updateLinks(links: List<ContentItem>) {}

    companion object
}
