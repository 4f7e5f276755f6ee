package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SLink

/**
 * A link to a page: its alias, title and the route it opens ([url]); [kind] "Internal Link" or
 * "External Link".
 */
data class Link(
    val id: String, val alias: String?, val title: String?, val url: String?, val kind: String? = null, val content: Any? = null,
) {
    /** The service sends links without images. */
    val images: List<ImageAsset> get() = emptyList()

    companion object {
        fun from(link: SLink) = Link(
            link.id.orEmpty(), link.alias, link.title, link.href, link.kind,
            link.video?.let { Video.from(it) } ?: link.channel?.let { Channel.from(it) },
        )
    }
}
