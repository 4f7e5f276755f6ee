/*
 * Reads the page, config and items of a ComponentRenderer to answer layout questions. These cover
 * channel rails, whether a rail is a My List rail or a live rail, the first item's type and
 * channel, and mapping items to video cards. Every function is a pure read. None of them changes
 * the renderer.
 */
package com.veltavo.tve.extensions

import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.Component
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.domain.models.AuthState
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.tve.ui.components.factories.contentgrid.CardTemplateType
import com.veltavo.tve.ui.components.mapper.dispatcher
import com.veltavo.tve.ui.components.mappers.mapChannels
import com.veltavo.tve.ui.components.models.VideoCardModel

/**
 * The channel ids come from the config key "channel.id" and are mapped together with the current
 * auth state.
 */
fun ComponentRenderer.getChannelRails(userLoginState: AuthState): List<Channel>? {
    return mapChannels(
        contentIdList = config.lookup("channel.id"),
        userLoginState = userLoginState
    )
}

/**
 * Returns true only on a page named "home", ignoring case, where some component's collection has
 * an allowRemoval param that parses as true.
 */
fun ComponentRenderer.doesHomePageHaveMyListRail(): Boolean {
    val homePage: Page = this.page ?: return false
    if(!homePage.name.equals("home",true)){
        return false
    }
    homePage.components?.let { components ->
        if (components.isNotEmpty()) {
            // A missing param becomes "", which parses as false; "TRUE" parses as true because
            // toBoolean ignores case.
            return components.any { component: Component ->
                component.collection?.settings?.params?.get("allowRemoval").orEmpty().toBoolean()
            }
        }
    }
    return false
}

fun ComponentRenderer.itemsFromComponentItems(): List<VideoCardModel> {
    // Each item is mapped with its index by the dispatcher. The cast throws if the dispatcher
    // returns anything other than a VideoCardModel.
    return this.items.mapIndexed { index, it ->
        dispatcher
            .invoke(it, this, index) as VideoCardModel
    }
}

fun ComponentRenderer.getFirstItemTypeCode(): Int {
    // Returns 0 only when the first item is Alternate. An empty list gives null, which is not
    // Alternate, so it returns 1.
    return if (this.items.firstOrNull()?.typeCode != ComponentType.Alternate) 1 else 0
}

fun List<CollectionItem>.getFirstItemEntity(): Channel? {
    return firstOrNull()?.video?.channel
}

fun ComponentRenderer.getFirstItemId(): String? {
    return items.firstOrNull()?.video?.channel?.id
}

fun ComponentRenderer.isLiveRailComponent(): Boolean = this.railType == "on-now"
/**
 * A null page or name makes the nullable equals return false, so the config is not checked.
 */
fun ComponentRenderer.isMyListHomeRail(): Boolean = this.page?.name.equals("home",true) && this.config.hasMyList()
fun ComponentRenderer.isContentGridCircle(): Boolean = layoutType == "content-grid"
        && cardTemplate == CardTemplateType.CIRCLE.value
