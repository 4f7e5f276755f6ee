// TEMPORARY until h/luna provides com.veltavo.player.cast.data (owned by luna).
package com.veltavo.player.cast.data

interface CastConnectionMetadata

data class CastTrack(val languageCode: String, val hasAccessibilityFeatures: Boolean)

interface CastTrackSelector
