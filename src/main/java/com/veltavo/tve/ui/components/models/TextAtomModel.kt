/*
 * Wraps an optional text string as an AtomModel subtype.
 */
package com.veltavo.tve.ui.components.models

data class TextAtomModel(
    val text: String? = null,
) : AtomModel()
