/*
 * A callback giving the selected item's id and its position.
 */
package com.veltavo.tve.presentation.interfaces

interface ItemSelectListener {
    fun onItemSelected(id: String, position: Int)
}
