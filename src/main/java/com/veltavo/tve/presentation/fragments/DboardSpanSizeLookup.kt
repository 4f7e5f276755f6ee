/*
 * Tells a GridLayoutManager how many columns each on-screen keyboard key takes, read from the key
 * entries in DboardMetadata.
 */
package com.veltavo.tve.presentation.fragments

import androidx.recyclerview.widget.GridLayoutManager
import com.veltavo.tve.presentation.state.DboardKey
import com.veltavo.tve.presentation.state.DboardMetadata

internal class DboardSpanSizeLookup(private val metadata: DboardMetadata) : GridLayoutManager.SpanSizeLookup() {
    /**
     * The position must be a valid index into metadata.keys. A key with span 2 fills two grid
     * columns.
     */
    override fun getSpanSize(position: Int): Int =
        when (val key = this.metadata.keys[position]) {
            is DboardKey.ActionKey -> key.span
            is DboardKey.CharKey -> key.span
        }
}
