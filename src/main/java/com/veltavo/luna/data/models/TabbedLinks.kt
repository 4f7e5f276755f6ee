package com.veltavo.luna.data.models

/**
 * The tabbed links of a live rail's item: its live page, whose target tells whether the item's
 * playback is allowed.
 */
data class TabbedLinks(val livePage: LivePage?) {
    data class LivePage(val target: Boolean?)
}

val CollectionItem.tabbedLinks: TabbedLinks? get() = TabbedLinks(TabbedLinks.LivePage(isPlayable))
