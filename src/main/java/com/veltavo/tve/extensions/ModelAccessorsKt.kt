package com.veltavo.tve.extensions

import com.veltavo.luna.data.models.Collection
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.data.models.Component
import com.veltavo.luna.data.models.ContentBadge
import com.veltavo.luna.data.models.Link
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.data.models.Show
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.templateengine.ComponentRenderer

// The content models' values by the Java-style and second names the use cases, cards and hero read them by.

fun Collection.getItems(): List<CollectionItem> = items

fun Link.getTitle(): String? = title

fun Link.getAlias(): String? = alias

fun Link.getKind(): String = kind

fun Link.getAttributes(): Map<String, Any?> = attributes

fun Link.getUrl(): String? = url

/** What the link opens: its video or channel ([Link.content]). */
fun Link.getTarget(): Any? = content

fun Video.show(): Show? = show

fun Video.isLive(): Boolean = isLive

fun Show.name(): String? = name

fun Show.getName(): String? = name

/** The show's badges: its tags, as a show card gives them ([com.veltavo.tve.ui.components.models.ListShowModel]). */
val Show.badges: List<ContentBadge>? get() = tags

val ContentBadge.label: String get() = name

/** The page's sections: its components, one per collection. */
val Page.sections: List<Component>? get() = components

/** The collection's template, by its id (e.g. "hero"). */
val Collection.template: CollectionTemplate? get() = templateId?.let { CollectionTemplate(it) }

data class CollectionTemplate(val id: String)

/** A video was chosen: it is handled as a chosen item that holds the video. */
fun ComponentRenderer.ClickListener.onClick(componentRenderer: ComponentRenderer, video: Video) =
    onClick(componentRenderer, CollectionItem(video.id, video = video))
