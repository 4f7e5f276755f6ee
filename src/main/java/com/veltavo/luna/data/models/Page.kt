package com.veltavo.luna.data.models

import com.veltavo.sonicclient.model.SPage

/**
 * A page of the content service with its collections.
 */
data class Page(
    val id: String,
    val alias: String?,
    val url: String?,
    val title: String?,
    val name: String?,
    val pageType: String?,
    val collections: List<Collection>,
) {
    /** What the page is: its name and route. */
    data class Info(private val name: String?, private val url: String?) {
        fun name(): String? = name
        fun url(): String? = url
    }

    fun info(): Info = Info(name, url)

    /** The page's alias as its route segment (e.g. "live-now"), and its service id. */
    val slug: String? get() = alias
    val urn: String get() = id

    /** The page's components, one per collection. */
    val components: List<Component>? get() = collections.map { Component(it) }

    /** The page's sections: its components. */
    val sections: List<Component>? get() = components

    companion object {
        fun from(page: SPage) = Page(
            page.id.orEmpty(), page.alias, page.url, page.title, page.name, page.pageType,
            page.collections.orEmpty().mapNotNull { Collection.from(it) },
        )
    }
}

/** The page's components, as the schedule helper asks for them. */
fun Page.getComponents(): List<Component>? = components

/** A renderer's page is active while it has one. */
val Page?.isActive: Boolean get() = this != null

/** The urn and title of a renderer's page (null without a page). */
val Page?.urn: String? get() = this?.urn
val Page?.title: String? get() = this?.title
