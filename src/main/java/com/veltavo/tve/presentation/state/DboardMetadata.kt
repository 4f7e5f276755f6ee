/*
 * Holds a keyboard layout's keys and its column count.
 */
package com.veltavo.tve.presentation.state

internal data class DboardMetadata(
    val keys: List<DboardKey>,
    val numOfColumns: Int
)
