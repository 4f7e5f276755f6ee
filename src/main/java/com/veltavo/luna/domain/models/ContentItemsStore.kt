/*
 * Keeps sponsor navigation items and content page rows in two lists, each replaced wholesale under
 * the object's lock. After each replacement, a coroutine on the main scope pushes the combined
 * list into a StateFlow that collectors read through items. A few title, description and metadata
 * fields sit alongside.
 */
package com.veltavo.luna.domain.models

import com.veltavo.common.coroutines.CoroutineContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ContentItemsStore(private val coroutineContextProvider: CoroutineContextProvider,
                        private val mainScope: CoroutineScope) {
    private val sponsorItems = mutableListOf<DomainNavBarItem>()
    private val contentRows = mutableListOf<PageItem>()

    @Synchronized
    fun setSponsorItems(items: List<DomainNavBarItem>) {
        this.sponsorItems.clear()
        this.sponsorItems.addAll(items)
        emitItems()
    }

    @Synchronized
    fun setContentRows(items: MutableList<PageItem>) {
        this.contentRows.clear()
        this.contentRows.addAll(items)
        emitItems()
    }

    /**
     * The combined list is read inside the coroutine, so it reflects the lists when the coroutine
     * runs. A StateFlow skips values equal to its current one.
     */
    fun emitItems() { mainScope.launch(coroutineContextProvider.launchContext()) { itemsFlow.emit(allItems) } }

    /**
     * Content rows come first, then sponsors: two rows plus one sponsor give three items with the
     * sponsor last.
     */
    val allItems: List<NavigationModel> @Synchronized get() = contentRows + sponsorItems

    private val itemsFlow = MutableStateFlow<List<NavigationModel>>(listOf())

    val items: Flow<List<NavigationModel>> get() = itemsFlow

    var playlistId: String = ""
    var currentTitle: String = ""
        private set

    /** Sets [currentTitle], the title of the bottom menu. */
    fun setCurrentTitle(title: String) {
        currentTitle = title
    }

    private var nextTitle: String = ""
    private var heroTitle: String = ""
    var subtitle: String = ""
        private set
    var description: String = ""
        private set
    val metadata: Map<String, String> = mutableMapOf()
}
