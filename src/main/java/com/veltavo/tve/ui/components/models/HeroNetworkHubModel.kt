/*
 * Carries one hero network hub item's display and link data. url and impressionEventSubmitted are
 * var, so callers can update them after the object is created.
 */
package com.veltavo.tve.ui.components.models

import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.ImageAsset

/**
 * As a data class, its equals, hashCode and copy cover only the constructor parameters, so a copy
 * starts with brandImageLoaded set to false.
 */
data class HeroNetworkHubModel(
    val id: String,
    val type: ComponentType,
    val tabletImage: String,
    val image: List<ImageAsset>?,
    val logo: String,
    var url: String = "",
    val title: String?,
    val parentCollectionId : String?,
    val sectionTitle: String? = null,
    val universalId: String? = null,
    val routeUrl : String = "",
    val alias: String? = null,
    val collectionId: String? = null,
    val playbackAllowed: Boolean = false,
    val contentType: String? = null,
    val network: String = "",
    var impressionEventSubmitted: Boolean = false,
    val internalName: String?,
) {
    /** Set once the brand logo has loaded; not part of equality. */
    var brandImageLoaded: Boolean = false
}
