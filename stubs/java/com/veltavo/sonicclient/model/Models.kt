// Stand-in for the content service client's response models (the real SDK is not served).
// Field names follow the catalogue file in stubs/resources (read with Gson).
package com.veltavo.sonicclient.model

data class SRealm(val id: String?, val sonicBaseUrl: String?)

data class SConfig(val id: String?, val alias: String?, val configJson: String?)

data class SToken(val token: String?, val anonymous: Boolean = true)

data class SLinkingCode(val linkingCode: String?, val targetUrl: String?)

data class SLink(
    val id: String?, val alias: String?, val title: String?, val href: String?, val kind: String? = null,
    var video: SVideo? = null, var channel: SChannel? = null, val images: List<SImage>? = null,
)

data class SArticle(val id: String?, val alias: String?, val title: String?, val body: String?)

data class SImage(val kind: String?, val src: String?)

data class SSeason(val seasonNumber: Int, val name: String?)

data class SShow(
    val id: String?, val alternateId: String?, val name: String?, val description: String?,
    val images: List<SImage>? = null, val seasons: List<SSeason>? = null, var isFavorite: Boolean = false,
    val contentRatings: List<String>? = null, val contentDescriptors: List<String>? = null, val genres: List<String>? = null,
    val isNew: Boolean = false, val playlists: List<String>? = null, val activeVideo: SVideo? = null,
)

data class SVideo(
    val id: String?, val alternateId: String?, val showId: String?, val name: String?, val description: String?,
    val seasonNumber: Int? = null, val episodeNumber: Int? = null, val videoDuration: Long? = null,
    val videoType: String? = null, val images: List<SImage>? = null, val packages: List<String>? = null,
    var viewingPositionMs: Long? = null, var isFavorite: Boolean = false, var show: SShow? = null,
    var playable: Boolean = false, val contentRatings: List<String>? = null,
    var channel: SChannel? = null, var scheduleStart: String? = null, var scheduleEnd: String? = null, val shouldTrackPlayback: Boolean? = null,
)

data class SScheduleItem(val title: String?, val startTime: String?, val endTime: String?, val videoId: String?)

data class SChannel(
    val id: String?, val alternateId: String?, val name: String?, val description: String?,
    val images: List<SImage>? = null, val packages: List<String>? = null, val schedule: List<SScheduleItem>? = null,
    var isAvailable: Boolean = false, val badges: List<SBadge>? = null,
)

data class SBadge(val id: String?, val name: String?)

data class SItemRef(val type: String?, val id: String?)

data class SCollectionItem(
    val id: String?, val show: SShow? = null, val video: SVideo? = null, val channel: SChannel? = null,
    val link: SLink? = null, val collection: SCollection? = null, val article: SArticle? = null,
)

data class SComponent(val id: String?, val templateId: String?)

data class SPagination(val itemsCurrentPage: Int, val itemsTotalPages: Int, val itemsSize: Int, val itemsTotal: Int)

data class SCollection(
    val id: String?, val alias: String?, val title: String?, val name: String?, val description: String?,
    val component: SComponent?, val items: List<SCollectionItem>?, val meta: SPagination?,
    val sourceType: String? = null, val params: Map<String, String>? = null,
    val filters: List<SFilter>? = null,
)

data class SFilter(val id: String?, val title: String?, val options: List<SFilterOption>?)

data class SFilterOption(val id: String?, val name: String?, val value: String?, val parameter: String?, val selected: Boolean)

data class SPage(
    val id: String?, val alias: String?, val url: String?, val title: String?, val name: String?,
    val pageType: String?, val collections: List<SCollection>?,
)

data class SRoute(val url: String?, val data: SPage?)

data class SUser(
    val id: String?, val anonymous: Boolean, val languages: List<String>?,
    val clientTranslationLanguageTags: List<String>?, val selectedProfileId: String?, val packages: List<String>?,
)

data class SUserEntitlementsSummary(val packages: List<String>)

data class SPartnerAttributes(val partnerId: String?, val attributes: Map<String, String>?)

data class SUserPlayerAttributes(val audioTrackLanguage: String?)

data class SUserPlayerAttributesV2(val namespace: String?, val attributes: Map<String, Any?>?)

data class SProfile(val id: String?, val languages: List<String>?) {
    companion object {
        fun newInstance(languages: List<String>): SProfile = SProfile(null, languages)
    }
}

data class SVideoPlaybackInfo(val videoId: String, val playbackPosition: Long = 0)

data class SVideoPlaybackResponseV3(val videoId: String?, val streamUrl: String?, val durationMs: Long?)

data class SChannelPlaybackInfo(val channelId: String)

data class SChannelPlaybackResponseV3(val channelId: String?, val streamUrl: String?)
