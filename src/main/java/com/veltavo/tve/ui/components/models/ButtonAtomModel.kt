/*
 * Atom model holding a button's optional label and its click callback.
 */
package com.veltavo.tve.ui.components.models

data class ButtonAtomModel(
    val label: String?,
    val onClicked: () -> Unit
) : AtomModel()
