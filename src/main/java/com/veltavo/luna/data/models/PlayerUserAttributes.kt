package com.veltavo.luna.data.models

/**
 * The player preferences of a profile (audio and subtitle languages).
 */
data class PlayerUserAttributes(val audioLanguage: String?, val subtitleLanguage: String?)

/** A change of the player preferences. */
data class PlayerUserAttributesUpdate(val audioLanguage: String? = null, val subtitleLanguage: String? = null) {
    fun toApi(): Map<String, Any?> = mapOf("audioLanguage" to audioLanguage, "subtitleLanguage" to subtitleLanguage)
}
