package com.veltavo.common.datetime

/**
 * The date and time patterns of the app's labels.
 */
object DateTimeFormats {
    /** The air time of a card, e.g. "08:30 PM". */
    val airTime = "hh:mm a"
}
