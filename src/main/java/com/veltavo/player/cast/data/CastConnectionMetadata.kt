package com.veltavo.player.cast.data

/**
 * What a cast receiver needs to join the running session.
 */
interface CastConnectionMetadata

/**
 * The content service session for a cast receiver: service host, token, app id, API key, device
 * name, locale, app version and stream type (CHANNEL or VIDEO).
 */
data class SonicCastConnectionMetadata(
    val castUrl: String?,
    val authToken: String,
    val appId: String,
    val deviceName: String,
    val locale: String,
    val appVersion: String,
    val apiKey: String,
    val streamType: String,
) : CastConnectionMetadata

/** An audio or caption track of the cast session. */
data class CastTrack(val languageCode: String, val hasAccessibilityFeatures: Boolean)
