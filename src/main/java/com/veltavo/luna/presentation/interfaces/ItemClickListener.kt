package com.veltavo.luna.presentation.interfaces

/**
 * Told when a card with the given id is chosen.
 */
fun interface ItemClickListener {
    fun onItemClick(id: String)
}
