/*
 * Routes page opens and keeps bottom-navigation state for the app. Construction first sets the
 * player and schedule alias regexes on PageLoadRequest from string-array resources, then
 * initializes the base. Nav bar items and the current title go into the shared ContentItemsStore,
 * and tab switches go out through a PublishSubject. preloadLinks writes alias-to-href entries into
 * the store's metadata map, and openPage later reads that map to rewrite a request's path.
 * openPage first turns SHOW-type paths into SHOW requests and then resolves aliases.
 * getLinkUseCase must be assigned before preloadLinks runs.
 */
package com.veltavo.luna.features

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.veltavo.luna.R
import com.veltavo.luna.domain.models.ContentItemsStore
import com.veltavo.luna.domain.models.DomainNavBarItem
import com.veltavo.luna.domain.models.NavigationModel
import com.veltavo.luna.domain.usecases.BottomNavigationUseCase
import com.veltavo.luna.domain.usecases.GetLinkUseCase
import com.veltavo.luna.features.navigation.NavBarState
import com.veltavo.luna.features.navigation.NavigationFilter
import com.veltavo.luna.features.navigation.back.OnBackPressedCallbackManager
import com.veltavo.luna.presentation.PageRouter
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.PageType
import io.reactivex.Completable
import io.reactivex.Observable

class MainNavigationFeature(
    private val context: Context,
    private val lunaPreferences: ContentItemsStore,
    private val onBackPressedCallbackManager: OnBackPressedCallbackManager,
    private val getConfiguration: BottomNavigationUseCase
) : BaseFeature<Unit>(), OnBackPressedCallbackManager by onBackPressedCallbackManager {
    init {
        // The regex setters are called on PageLoadRequest itself, not on an instance, so each new
        // feature replaces the regexes already set there.
        registerPageAliases()
        initialize(Unit)
    }

    data class NavBarItem(
        val alias: String,
        val name: String,
        val title: String,
        @DrawableRes val icon: Int,
        val destination: Class<out Fragment>,
        val showToolbar: Boolean,
    ) {
        /**
         * Arguments are passed by position as alias, title, name, icon, destination, showToolbar,
         * so reordering either class's parameters silently swaps these strings.
         */
        fun toDomainModel(): DomainNavBarItem{
            return DomainNavBarItem(
                alias,
                title,
                name,
                icon,
                destination,
                showToolbar
                )
        }
    }

    /**
     * A PublishSubject does not replay, so a subscriber receives only the tab switches emitted
     * after it subscribes.
     */
    private val tabSwitchSubject = io.reactivex.subjects.PublishSubject.create<MainNavigationTabSwitchParams>()
    /**
     * Receives states from emitNavBarState and, like the tab subject, holds no last value for late
     * subscribers.
     */
    private val navBarStateSubject = io.reactivex.subjects.PublishSubject.create<NavBarState>()
    private var navigationFilter: NavigationFilter = DefaultNavigationFilter()

    /**
     * The class has an empty body and is not abstract, so NavigationFilter must give every member
     * a default.
     */
    private class DefaultNavigationFilter : NavigationFilter

    fun emitTabSwitch(mainNavigationTabSwitchParams: MainNavigationTabSwitchParams) {
        tabSwitchSubject.onNext(mainNavigationTabSwitchParams)
    }

    fun emitNavBarState(navBarState: NavBarState) {
        navBarStateSubject.onNext(navBarState)
    }

    /**
     * The bottom-menu string is stored as the store's current title.
     */
    fun saveBottomMenu(menuBottom: String) {
        lunaPreferences.setCurrentTitle(menuBottom)
    }

    fun saveNavBarItems(navBarItemsList: List<NavBarItem>) {
        lunaPreferences.setSponsorItems(navBarItemsList.map { it.toDomainModel() } )
    }

    fun getNavigationModels(): List<NavigationModel> {
        return lunaPreferences.allItems
    }

    /**
     * A null alias list, the default, is passed unchanged to updateBottomNavSelection.
     */
    fun fetchConfiguration(listOfPageAlias:List<String>? = null):Completable {
        return getConfiguration.updateBottomNavSelection( listOfPageAlias)
    }

    /** Loads the links for preloadLinks; the Koin binding sets it. */
    lateinit var getLinkUseCase: GetLinkUseCase

    /**
     * Loads the links with these aliases and keeps each link's route, so that opening a page by
     * one of these aliases opens its route. A link that fails to load is skipped.
     */
    fun preloadLinks(aliases: List<String>): Completable =
        Observable.fromIterable(aliases)
            .concatMapMaybe { alias ->
                getLinkUseCase.getLink(alias)
                    .doOnSuccess { link -> link.href?.let { (lunaPreferences.metadata as MutableMap<String, String>)[alias] = it } }
                    .toMaybe()
                    .onErrorComplete()
            }
            .ignoreElements()

    fun getNavigationFilter(): NavigationFilter = navigationFilter

    fun observeTabSwitch(): Observable<MainNavigationTabSwitchParams> {
        // Typed as Observable, so callers get the subscribe side only and emit through
        // emitTabSwitch.
        return tabSwitchSubject
    }

    private fun registerPageAliases() {
        PageLoadRequest.setPlayerAliasesRegex(buildRegexFromStringArray(R.array.player_page_aliases))
        PageLoadRequest.setEpgAliasesRegex(buildRegexFromStringArray(R.array.schedule_page_aliases))
    }

    /**
     * Joins the array entries with "|" without escaping them, so an entry's regex characters act
     * as regex syntax. For example, ["player", "live"] becomes "player|live", which is passed as
     * the format argument of the regex_pattern string and compiled case-insensitively. An empty
     * array, or one holding a single empty string, gives "" and therefore null.
     */
    private fun buildRegexFromStringArray(@ArrayRes arrayRes: Int): Regex? {
        return context.resources.getStringArray(arrayRes)
            .joinToString("|")
            .takeIf { it.isNotEmpty() }
            ?.let { regexStr ->
                context.getString(R.string.regex_pattern, regexStr)
                    .toRegex(RegexOption.IGNORE_CASE)
            }
    }

    fun openPage(
        request: PageLoadRequest,
        context: Context? = null
    ) {
        // SHOW parsing runs before alias resolution, so the alias lookup sees the SHOW request and
        // uses its path as the key.
        val computedPageRequest = parseShowRoute(request)
            ?: request
        PageRouter.open(
            context = context ?: this.context,
            request = computedPageRequest.resolvePageAlias(),
        )
    }

    private fun PageLoadRequest.resolvePageAlias(): PageLoadRequest {
        // The key is the path as a string, the same form preloadLinks stores aliases in. If "home"
        // was preloaded with href "/pages/home", a request whose path is "home" is copied with
        // path "/pages/home". A path with no entry returns the request unchanged.
        return lunaPreferences.metadata[path().toString()]
            ?.let { path ->
                copy(
                    path = path
                )
            } ?: this
    }

    // A path whose first segment is the SHOW page type becomes a SHOW request keyed by its last segment.
    private fun parseShowRoute(request: PageLoadRequest): PageLoadRequest? {
        // Leading slashes are stripped and only the first segment is kept, so "//X/a/b" gives "X".
        val slug = request.path()
            .dropWhile { it == '/' }
            .toString()
            .substringBefore("/")
        // The comparison is exact and case-sensitive against the SHOW type's toString.
        return if (slug == PageType.SHOW.toString()) {
            request.copy(
                pageType = PageType.SHOW,
                mandatories = arrayListOf(
                    request.path().substringAfterLast("/")
                )
            )
        } else null
    }

}
