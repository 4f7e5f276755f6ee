package com.veltavo.tve.data.model.legacymigration.androidtv

/**
 * The device auth token as the earlier release stored it.
 */
data class AccessToken(val accessToken: String? = null, val refreshToken: String? = null)
