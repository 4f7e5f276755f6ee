/*
 * Fetches the menu for the current title, turns it into page items, marks the items whose alias is
 * in a given list as selected, and stores them in the content-items store. In
 * updateBottomNavSelection the menu fetch feeds markSelectedBottomNavItems, and ignoreElements
 * discards the mapped value, so the write to the store is the only result.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.Collection
import com.veltavo.luna.domain.models.ContentItemsStore
import com.veltavo.luna.domain.models.LunaConfig
import com.veltavo.luna.domain.models.getAlias
import com.veltavo.luna.templateengine.PageMapper
import com.veltavo.sonicclient.model.SCollection
import io.reactivex.Completable
import io.reactivex.Single

class BottomNavigationUseCase(
    private val sonicRepository: SonicRepository,
    private val lunaPreferences: ContentItemsStore,
    private val pageMapper: PageMapper
) {

    /**
     * @return LunaConfig
     */
    @Deprecated("Passing config alias via params is being removed",
        ReplaceWith("GetConfigUseCase.getConfig(alias)"))
    /**
     * Reads the repository's default config instead of one chosen by alias, and converts it with
     * LunaConfig.from.
     */
    fun getConfig(): Single<LunaConfig> =
        sonicRepository.getDefaultConfig().map { config -> LunaConfig.from(config) }

    /**
     * @param listOfPageAlias List of Page Alias String
     */
    fun updateBottomNavSelection(listOfPageAlias: List<String>?): Completable =
        sonicRepository.getMenu(lunaPreferences.currentTitle)
            .map { markSelectedBottomNavItems(listOfPageAlias, it) }
            .ignoreElements()

    /**
     * @param list of PageAlias String
     * @param collection SCollection
     */
    private fun markSelectedBottomNavItems(list: List<String>?, it: SCollection) {
        val bottomNavItems = pageMapper.toPageItems(Collection.from(it))
        // With a null list no item's selection is touched, so items keep the state toPageItems
        // gave them; with an empty list every item ends up unselected.
        list?.let {
            bottomNavItems.forEach { crow -> crow.setSelected(list.contains(crow.getAlias())) }
        }
        // The store is written whether or not a selection was applied, so each menu emission
        // replaces the stored rows.
        lunaPreferences.setContentRows(bottomNavItems)
    }
}
