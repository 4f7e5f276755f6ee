package com.veltavo.tve.eventtracker.click.model

/**
 * A click as the tracker receives it: the screen it names and how the user interacted.
 */
open class ClickPayload(
    open val screenName: String? = null,
    val interactionType: String? = null,
) {
    override fun toString() = "ClickPayload(screenName=$screenName, interactionType=$interactionType)"
}
