/*
 * Forwards each component list emitted by a page view's flow into the owning fragment's page list.
 */
package com.veltavo.luna.presentation.pagerenderer

import com.veltavo.luna.templateengine.LunaComponent
import kotlinx.coroutines.flow.FlowCollector

internal class PageListCollector(private val fragment: LunaPageLoaderBaseFragment) : FlowCollector<List<LunaComponent>> {
    override suspend fun emit(value: List<LunaComponent>) {
        collectPageList(value)
    }

    private suspend fun collectPageList(list: List<LunaComponent>) {
        // setValue needs the main thread, which the fragment's lifecycleScope collection runs on.
        LunaPageLoaderBaseFragment.getPageListFromFragment(fragment).setValue(list)
    }
}
