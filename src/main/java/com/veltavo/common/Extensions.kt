package com.veltavo.common

/** True when the value is not null. */
fun Any?.isNotNull(): Boolean = this != null

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
fun Collection<*>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
fun CharSequence?.hasValue(): Boolean = !isNullOrBlank()
fun CharSequence?.hasText(): Boolean = !isNullOrBlank()

/** An episode number worth showing (1 or more). */
fun Int?.isValidEpisode(): Boolean = this != null && this > 0

/** A time text that parses as ISO-8601. */
fun String?.isValidTime(): Boolean = !isNullOrBlank() && runCatching { java.time.Instant.parse(this) }.isSuccess

/** A TV rating worth showing (not blank, not "NR"). */
val String?.isValidTvRating: Boolean
    get() = !isNullOrBlank() && !equals("NR", ignoreCase = true)

/** Whether there is an item (a collection item, its link or a channel) to act on: it is not null. */
val Any?.isCategoryItem: Boolean
    get() = this != null

/** A time in epoch milliseconds that was set (not 0 or a negative placeholder). */
fun Long.isValidTime(): Boolean = this > 0
