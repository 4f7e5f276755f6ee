package com.veltavo.tve.eventtracker.impression.model

/**
 * An item shown on screen: its id, name, type and position.
 */
data class ImpressionPayload(
    val id: String?,
    val name: String? = null,
    val type: String? = null,
    val position: Int? = null,
)
