/*
 * Null-tolerant text checks, offered as static members for Java callers and as extension functions
 * for Kotlin code.
 */
package com.veltavo.luna.utils

/**
 * Plain text checks.
 */
object StringUtils {
    @JvmStatic
    fun isNotEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

    @JvmStatic
    fun isNotNullOrEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

    @JvmStatic
    fun hasText(value: CharSequence?): Boolean = !value.isNullOrBlank()

    /**
     * Besides null, empty and blank input, this also rejects the literal text "null", so "null"
     * fails while "abc" passes.
     */
    @JvmStatic
    fun isValid(value: CharSequence?): Boolean = !value.isNullOrBlank() && value.toString() != "null"

    @JvmStatic
    fun isValidUrl(value: String?): Boolean = value != null && (value.startsWith("https://") || value.startsWith("http://"))
}

/**
 * hasValue and hasContent run the same test: false for null, empty or whitespace-only text.
 */
fun CharSequence?.hasValue(): Boolean = !isNullOrBlank()
fun CharSequence?.hasContent(): Boolean = !isNullOrBlank()
fun CharSequence?.isValid(): Boolean = StringUtils.isValid(this)
fun CharSequence?.isNotNullAndNotEmpty(): Boolean = !isNullOrEmpty()

/** A URL of an image file. */
fun String?.isImageUrl(): Boolean =
    StringUtils.isValidUrl(this) && listOf(".jpg", ".jpeg", ".png", ".webp").any { this!!.substringBefore('?').endsWith(it, true) }

/** A watch progress (percent) that is started but not finished. */
fun Number?.isThisPartiallyWatched(): Boolean = this != null && toDouble() > 0.0 && toDouble() < 100.0
