package com.veltavo.tve.ui.components.factories.tabbed.page

import android.view.LayoutInflater
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.scitve.R
import com.veltavo.tve.ui.components.utils.AboutPage
import com.veltavo.tve.ui.components.views.tabbed.page.TabbedPageViewHolder

class GenreTabsTemplate(templateId: String) :
    LunaComponent(templateId, listOf(ComponentType.GenreComponentType)) {
    /**
     * A new renderer list is built on every access, so render runs with the current page.
     */
    override fun renderers(): List<ComponentRenderer> =
        listOf(object : ComponentRenderer(this) {
            override fun render(arguments : ComponentArguments): RenderedComponent {
                return LayoutInflater.from(arguments.context)
                    .inflate(R.layout.component_genre_tabs, arguments.parent, false)
                    .let {
                        TabbedPageViewHolder(
                            view = it,
                            clickListener = arguments.clickListener,
                            focusListener = arguments.callbacks as? ComponentRenderer.ComponentCallbacks2,
                            isMyListComponent = matchesMyList()
                        )
                    }
            }
        })

    /**
     * A null page or name gives false. The check is a substring match, so any page name containing
     * the value counts.
     */
    private fun matchesMyList() = page?.name?.contains(AboutPage.MYLIST.value) == true
}
