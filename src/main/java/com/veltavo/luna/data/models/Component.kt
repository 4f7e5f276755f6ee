package com.veltavo.luna.data.models

/**
 * A component of a page: the collection it shows.
 */
data class Component(val collection: Collection?)

fun Component.getCollection(): Collection? = collection
