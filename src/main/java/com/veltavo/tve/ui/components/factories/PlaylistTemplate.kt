/*
 * Playlist template accepting genre and hero components, always enabled. Its renderer builds a
 * VideoListView whose video clicks go to a TabbedContentClickHandler subclass. That subclass
 * forwards only unlocked video cards to an EpisodeClickHandler wrapping the host click listener.
 * The view is wrapped in PlaylistBinding, which supplies the models on bind.
 */
package com.veltavo.tve.ui.components.factories

import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.tve.ui.components.factories.tabbed.content.EpisodeClickHandler
import com.veltavo.tve.ui.components.factories.tabbed.content.EpisodeClickListener
import com.veltavo.tve.ui.components.models.ListItemModel
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.views.VideoListView
import com.veltavo.tve.ui.components.views.tabbed.content.TabbedContentClickHandler

internal class PlaylistTemplate(
    templateId: String
) : LunaComponent(
    templateId = templateId,
    supportedComponentTypes = listOf(
        ComponentType.GenreComponentType,
        ComponentType.HeroComponentType
    )
) {

    /**
     * Set once at construction to true.
     */
    override val isEnabled: Boolean = true

    override fun getRenderers(): List<ComponentRenderer> {
        return listOf(object : ComponentRenderer(this) {
            override fun render(arguments: ComponentArguments): RenderedComponent {
                // Each render call creates a new EpisodeClickHandler, so every list gets its own
                // handler tied to this renderer.
                val clickListener = EpisodeClickHandler(this, arguments.clickListener)
                return PlaylistBinding(
                    playlistWidget = VideoListView(
                        context = arguments.context,
                        lifecycleOwner = arguments.lifecycleOwner,
                        onVideoClickListener = createItemView(this, arguments, clickListener)
                    )
                )
            }

            // Builds the handler for list item clicks from its own parameters; render passes this
            // renderer, its arguments and the new EpisodeClickHandler.
            fun createItemView(
                componentRenderer: ComponentRenderer,
                arguments: ComponentArguments,
                clickListener: EpisodeClickListener?
            ): TabbedContentClickHandler {
                return object : TabbedContentClickHandler(componentRenderer, arguments) {
                    /**
                     * Models that are not VideoCardModel and locked video cards are ignored. A
                     * null clickListener also makes a selection do nothing.
                     */
                    override fun onTabbedItemSelected(
                        listItemModel: ListItemModel,
                        itemIndex: Int
                    ) {
                        (listItemModel as? VideoCardModel)?.let { videoCardModel ->
                            if (!videoCardModel.isLocked) {
                                clickListener?.onEpisodeSelected(videoCardModel)
                            }
                        }
                    }
                }
            }
        })
    }
}
