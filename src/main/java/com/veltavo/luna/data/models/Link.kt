package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SLink

/**
 * A link to a page: its alias, title and the route it opens ([url]).
 */
data class Link(
    val id: String, val alias: String?, val title: String?, val url: String?, val content: Any? = null,
    val images: List<ImageAsset>? = null,
) {
    val name: String? get() = title

    /** The route the link opens, as the cards compare it. */
    val path: String? get() = url

    /** The title as a template, its "%s" standing for another title (an explore-more tile). */
    val titleTemplate: String? get() = title

    companion object {
        fun from(link: SLink) = Link(
            link.id.orEmpty(), link.alias, link.title, link.href,
            link.video?.let { Video.from(it) } ?: link.channel?.let { Channel.from(it) },
            link.images?.map { ImageAsset(it.kind.orEmpty(), it.src.orEmpty()) },
        )
    }

    /** "External Link" for a web address, else "Internal Link" (a route of the app, its [attributes] "path"). */
    val kind: String get() = if (url?.startsWith("http") == true) "External Link" else "Internal Link"
    val attributes: Map<String, Any?> get() = mapOf("path" to url)
}
