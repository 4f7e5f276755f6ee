// Stand-in for the content service client SDK (not served). It answers in-process, computing each answer
// from the catalogue file (see Catalogue); no network is reached.
package com.veltavo.sonicclient

import com.google.gson.JsonObject
import com.veltavo.sonicclient.handlers.AdobeTokenHandler
import com.veltavo.sonicclient.handlers.SonicMetaHandler
import com.veltavo.sonicclient.handlers.SonicTokenHandler
import com.veltavo.sonicclient.model.*
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class SonicClient(
    val baseUrl: String,
    private val tokenHandler: SonicTokenHandler,
    private val metaHandler: SonicMetaHandler,
    val params: Params,
    private val adobeTokenHandler: AdobeTokenHandler?,
) {
    data class Params(
        val configName: String?, val realm: String?, val site: String?, val clientId: String?,
        val versionName: String?, val appName: String?, val homeTerritoryHint: String?, val brandId: String?,
    )

    private var adobeSubjectToken: String? = null
    private var lastLinkingCode: String? = null
    private val c = Catalogue

    private fun <T : Any> single(f: () -> T): Single<T> = Single.fromCallable { requireNetwork(); f() }
    private fun <T : Any> flow(f: () -> T): Flowable<T> = Flowable.fromCallable { requireNetwork(); f() }
    private fun notFound(what: String): Nothing = throw NoSuchElementException("404 not.found: $what")

    private fun token(): String = tokenHandler.getToken()
        ?: "anon-${c.counter.incrementAndGet()}".also { tokenHandler.setToken(it) }

    private fun loggedIn() = token() in c.userTokens

    // --- config, tokens, linking
    fun getConfig(): Single<SConfig> = getConfigByAlias(params.configName.orEmpty())

    fun getConfigByAlias(alias: String): Single<SConfig> = single {
        val o = c.array("configs").firstOrNull { it.str("alias") == alias || it.str("id") == alias } ?: notFound("config $alias")
        // A config entry with "regionRefused": true answers as the service does outside its regions.
        if (o.str("regionRefused") == "true") throw IllegalStateException("503 geo.blocked: not available in your region")
        SConfig(o.str("id"), o.str("alias"), o.get("config").toString())
    }

    fun getAnonymousToken(): Flowable<SToken> = flow { SToken(token(), !loggedIn()) }

    fun getSessionToken(): Single<SToken> = single { SToken(token(), !loggedIn()) }

    fun setUserToken(token: String) = tokenHandler.setToken(token.ifEmpty { null })

    fun setAdobeSubjectToken(token: String) { adobeSubjectToken = token }

    fun getLinkingCode(brandId: String, partnerId: String): Single<SLinkingCode> = single {
        synchronized(c) {
            val code = "%06d".format((c.counter.incrementAndGet() * 7919 + token().hashCode() and 0x7fffffff) % 1000000)
            c.linkingCodes[code] = false
            c.linkingCodeTimes[code] = System.currentTimeMillis()
            lastLinkingCode = code
            SLinkingCode(code, c.data().get("activationUrl")?.asString)
        }
    }

    /** Signs in with the last linking code, once it has been activated at the service. */
    fun loginLinked(): Single<SToken> = single {
        synchronized(c) {
            val code = lastLinkingCode
            // A code lives for the catalogue's "linkingCodeTtlSeconds" (10 minutes if unset).
            val ttl = (c.data().get("linkingCodeTtlSeconds")?.asLong ?: 600) * 1000
            if (code == null || System.currentTimeMillis() - (c.linkingCodeTimes[code] ?: 0) > ttl) {
                throw IllegalStateException("401 unauthorized: linking code expired")
            }
            if (c.linkingCodes[code] != true) throw IllegalStateException("400 pending: linking code not activated")
            c.linkingCodes.remove(code)
            val t = "user-${c.counter.incrementAndGet()}"
            c.userTokens += t
            tokenHandler.setToken(t)
            SToken(t, false)
        }
    }

    fun logout(): Single<SToken> = single {
        synchronized(c) {
            c.userTokens -= token()
            val t = "anon-${c.counter.incrementAndGet()}"
            tokenHandler.setToken(t)
            SToken(t, true)
        }
    }

    // --- pages, collections
    fun getPageByAlias(alias: String): Single<SPage> = single {
        page(c.array("pages").firstOrNull { it.str("alias") == alias } ?: notFound("page $alias"), null, emptyMap())
    }

    fun getRouteByUrl(url: String, filters: Map<String, String>): Single<SRoute> = single {
        val path = "/" + url.substringAfter("://").let { if (url.contains("://")) it.substringAfter("/") else it }.trim('/')
        val pages = c.array("pages")
        val exact = pages.firstOrNull { it.str("url") == path }
        val wild = pages.firstOrNull { p -> p.str("url")?.endsWith("/*") == true && path.startsWith(p.str("url")!!.dropLast(1)) }
        val o = exact ?: wild ?: notFound("route $path")
        // A wildcard route's subject is the segment after its prefix ("/show/s-1/2" is show s-1); a show it doesn't have is not found.
        val subject = if (exact == null) path.removePrefix(o.str("url")!!.dropLast(1)).substringBefore('/') else null
        if (o.str("url") == "/show/*" && c.shows().none { it.id == subject || it.alternateId == subject }) notFound("show $subject")
        SRoute(path, page(o, subject, filters))
    }

    fun getCollection(menuIdOrAlias: String, cleanCollection: Boolean): Flowable<SCollection> =
        getCollectionWithFilters(menuIdOrAlias, emptyMap())

    fun getCollectionWithFilters(alias: String, filters: Map<String, String>): Flowable<SCollection> = flow {
        collection(c.array("collections").firstOrNull { it.str("id") == alias || it.str("alias") == alias }
            ?: notFound("collection $alias"), null, filters)
    }

    private fun page(o: JsonObject, subject: String?, filters: Map<String, String>) = SPage(
        o.str("id"), o.str("alias"), subject?.let { o.str("url")!!.dropLast(1) + it } ?: o.str("url"),
        o.str("title"), o.str("name"), o.str("pageType"),
        o.getAsJsonArray("collections")?.mapNotNull { id ->
            c.array("collections").firstOrNull { it.str("id") == id.asString }?.let { o2 ->
                // A search collection that found nothing is left out of its page.
                collection(o2, subject, filters).takeUnless { o2.str("dynamic")?.startsWith("search") == true && it.items.isNullOrEmpty() }
            }
        },
    )

    private fun collection(o: JsonObject, subject: String?, filters: Map<String, String>): SCollection {
        val all = items(o, subject, filters)
        val size = filters["page[items.size]"]?.toIntOrNull() ?: o.get("pageSize")?.asInt ?: maxOf(all.size, 1)
        val number = filters["page[items.number]"]?.toIntOrNull() ?: 1
        val pages = maxOf(1, (all.size + size - 1) / size)
        return SCollection(
            o.str("id"), o.str("alias"), o.str("title"), o.str("name"), o.str("description"),
            o.getAsJsonObject("component")?.let { SComponent(it.str("id"), it.str("templateId")) },
            all.drop((number - 1) * size).take(size), SPagination(number, pages, size, all.size),
            o.str("sourceType"), o.getAsJsonObject("params")?.entrySet()?.associate { it.key to it.value.asString },
            filtersOf(o, subject, filters),
        )
    }

    /** A show in a hero carries its active video: the one being watched, else its first episode. */
    private fun heroShow(o: JsonObject, show: SShow): SShow =
        if (o.getAsJsonObject("component")?.str("id") != "hero") show
        else videos().filter { it.showId == show.id }.let { vs -> show.copy(activeVideo = vs.firstOrNull { (c.progress[it.id] ?: 0) > 0 } ?: vs.firstOrNull()) }

    private fun items(o: JsonObject, subject: String?, filters: Map<String, String>): List<SCollectionItem> {
        val shows = c.shows(); val videos = videos()
        val query = filters["contentFilter[query]"].orEmpty().trim()
        return when (o.str("dynamic")) {
            "favorites" -> c.favorites.mapNotNull { key ->
                val (type, id) = key.split(":", limit = 2)
                if (type == "show") shows.firstOrNull { it.id == id }?.let { SCollectionItem(it.id, show = it) }
                else videos.firstOrNull { it.id == id }?.let { SCollectionItem(it.id, video = it) }
            }
            "continue-watching" -> videos.filter { (c.progress[it.id] ?: 0) > 0 }.map { SCollectionItem(it.id, video = it) }
            "show" -> shows.filter { it.id == subject || it.alternateId == subject }.map { SCollectionItem(it.id, show = heroShow(o, it)) }
            "video" -> videos.filter { it.id == subject || it.alternateId == subject }.map { SCollectionItem(it.id, video = it) }
            "channel" -> channels().filter { it.id == subject || it.alternateId == subject }.map { SCollectionItem(it.id, channel = it) }
            "show-episodes" -> {
                val show = shows.firstOrNull { it.id == subject || it.alternateId == subject }
                val season = season(show, filters)
                videos.filter { it.showId == show?.id && (season == null || it.seasonNumber == season) }
                    .map { SCollectionItem(it.id, video = it) }
            }
            "search-shows" -> shows.filter { query.isNotEmpty() && it.name.orEmpty().contains(query, true) }.map { SCollectionItem(it.id, show = it) }
            "search-videos" -> videos.filter { query.isNotEmpty() && it.name.orEmpty().contains(query, true) }.map { SCollectionItem(it.id, video = it) }
            "channel-schedule" -> schedule(channelOf(filters), videos)
            // The search landing collection is shown while there is no query.
            else -> o.getAsJsonArray("items")?.takeIf { o.str("dynamic") != "search-landing" || query.isEmpty() }?.mapNotNull { e ->
                val ref = e.asJsonObject; val id = ref.str("id")
                when (ref.str("type")) {
                    "show" -> shows.firstOrNull { it.id == id }?.let { SCollectionItem(id, show = heroShow(o, it)) }
                    "video" -> videos.firstOrNull { it.id == id }?.let { SCollectionItem(id, video = it) }
                    "channel" -> channels().firstOrNull { it.id == id }?.let { SCollectionItem(id, channel = it) }
                    "link" -> links().firstOrNull { it.id == id || it.alias == id }?.let { SCollectionItem(id, link = it) }
                    "article" -> c.articles().firstOrNull { it.id == id || it.alias == id }?.let { SCollectionItem(id, article = it) }
                    "collection" -> c.array("collections").firstOrNull { it.str("id") == id }
                        ?.let { SCollectionItem(id, collection = collection(it, subject, emptyMap())) }
                    else -> null
                }
            } ?: emptyList()
        }
    }

    // --- content
    fun getShow(showId: String): Single<SShow> =
        single { c.shows().firstOrNull { it.id == showId || it.alternateId == showId } ?: notFound("show $showId") }

    fun getVideo(videoId: String): Flowable<SVideo> =
        flow { videos().firstOrNull { it.id == videoId || it.alternateId == videoId } ?: notFound("video $videoId") }

    /** The videos that follow [videoId] in its show, in order. */
    fun getVideosById(videoId: String, pageSize: Int): Single<List<SVideo>> = single {
        val all = videos(); val v = all.firstOrNull { it.id == videoId } ?: notFound("video $videoId")
        all.filter { it.showId == v.showId }.dropWhile { it.id != videoId }.drop(1).take(pageSize)
    }

    fun getVideoByShowAltId(showAltId: String): Single<SVideo> = single {
        val show = c.shows().firstOrNull { it.alternateId == showAltId } ?: notFound("show $showAltId")
        videos().firstOrNull { it.showId == show.id } ?: notFound("video of $showAltId")
    }

    fun getVideoByAlternativeIds(showAlternativeId: String, videoAlternativeId: String): Single<SVideo> = single {
        val show = c.shows().firstOrNull { it.alternateId == showAlternativeId }
        videos().firstOrNull { it.alternateId == videoAlternativeId && it.showId == show?.id } ?: notFound("video $videoAlternativeId")
    }

    fun getChannel(channelId: String): Flowable<SChannel> =
        flow { channels().firstOrNull { it.id == channelId || it.alternateId == channelId } ?: notFound("channel $channelId") }

    fun getArticle(articleId: String): Single<SArticle> =
        single { c.articles().firstOrNull { it.id == articleId || it.alias == articleId } ?: notFound("article $articleId") }

    fun getLink(alias: String): Single<SLink> =
        single { links().firstOrNull { it.alias == alias || it.id == alias } ?: notFound("link $alias") }

    fun searchShows(query: String, sortList: List<String>, filters: Map<String, String>): Flowable<List<SShow>> =
        flow { if (query.isBlank()) emptyList() else c.shows().filter { it.name.orEmpty().contains(query.trim(), true) } }

    fun searchVideos(query: String, sortList: List<String>, filters: Map<String, String>): Flowable<List<SVideo>> =
        flow { if (query.isBlank()) emptyList() else videos().filter { it.name.orEmpty().contains(query.trim(), true) } }

    // --- my list, continue watching, progress
    fun addFavorite(favoriteType: String, id: String): Completable =
        Completable.fromAction { requireUser(); synchronized(c) { c.favorites += "$favoriteType:$id" } }

    fun removeFavorite(favoriteType: String, id: String): Completable =
        Completable.fromAction { requireUser(); synchronized(c) { c.favorites -= "$favoriteType:$id" } }

    /** Deletes by url; "/continue-watching/<videoId>" removes that video from continue watching. */
    fun deleteByUrl(deleteUrl: String): Completable = Completable.fromAction {
        synchronized(c) { c.progress.remove(deleteUrl.trimEnd('/').substringAfterLast('/')) ?: notFound(deleteUrl) }
    }

    fun reportVideoProgress(isFirstReport: Boolean, contentId: String, position: Long): Single<Long> =
        single { synchronized(c) { c.progress[contentId] = position }; position }

    fun reportChannelPlayback(isFirstReport: Boolean, channelId: String): Single<String> = single { channelId }

    private fun requireUser() { if (!loggedIn()) throw IllegalStateException("403 unauthorized: sign in required") }

    // --- playback (refused when the user's packages don't cover the content)
    fun getVideoPlaybackResponse(playbackInfo: SVideoPlaybackInfo): Flowable<SVideoPlaybackResponseV3> = flow {
        val v = videos().firstOrNull { it.id == playbackInfo.videoId } ?: notFound("video ${playbackInfo.videoId}")
        entitled(v.packages)
        SVideoPlaybackResponseV3(v.id, "$baseUrl/playback/${v.id}.m3u8", v.videoDuration)
    }

    fun getChannelPlaybackResponse(playbackInfo: SChannelPlaybackInfo): Flowable<SChannelPlaybackResponseV3> = flow {
        val ch = channels().firstOrNull { it.id == playbackInfo.channelId } ?: notFound("channel ${playbackInfo.channelId}")
        entitled(ch.packages)
        SChannelPlaybackResponseV3(ch.id, "$baseUrl/live/${ch.id}.m3u8")
    }

    /** The catalogue's videos and channels, marked playable when the caller's packages cover them. */
    private fun videos() = c.videos().onEach { it.playable = covered(it.packages) }
    private fun channels() = c.channels().onEach { it.isAvailable = covered(it.packages) }

    /** Links, with the video or channel that their route ("/video/<id>", "/channel/<id>") opens. */
    private fun links() = c.links().onEach { l ->
        val id = l.href?.substringAfterLast('/')
        if (l.href?.startsWith("/video/") == true) l.video = videos().firstOrNull { it.id == id }
        if (l.href?.startsWith("/channel/") == true) l.channel = channels().firstOrNull { it.id == id }
    }

    private fun covered(packages: List<String>?) = packages.isNullOrEmpty() || packages.any { it in c.packages(token()) }

    private fun entitled(packages: List<String>?) {
        if (!packages.isNullOrEmpty() && packages.none { it in c.packages(token()) }) throw IllegalStateException("403 not.entitled: not part of your package")
    }

    // --- user
    fun getEntitlementsSummary(): Single<SUserEntitlementsSummary> = single { SUserEntitlementsSummary(c.packages(token())) }

    fun getMeFlowable(): Flowable<SUser> = flow {
        val u = c.data().getAsJsonObject("user")
        SUser(token(), !loggedIn(), u?.getAsJsonArray("languages")?.map { it.asString },
            u?.getAsJsonArray("clientTranslationLanguageTags")?.map { it.asString }, u?.str("selectedProfileId"), c.packages(token()))
    }

    fun getPartnerAttributes(): Flowable<List<SPartnerAttributes>> =
        flow { c.list("partnerAttributes", SPartnerAttributes::class.java) }

    fun getUserPlayerAttributes(): Flowable<SUserPlayerAttributes> = flow { SUserPlayerAttributes(playerAttributes["audioTrackLanguage"] as String?) }

    fun putUserPlayerAttributes(language: String): Flowable<SUserPlayerAttributes> =
        flow { playerAttributes["audioTrackLanguage"] = language; SUserPlayerAttributes(language) }

    fun getUserPlayerAttributesV2(namespace: String): Flowable<SUserPlayerAttributesV2> =
        flow { SUserPlayerAttributesV2(namespace, playerAttributes.toMap()) }

    fun updateUserPlayerAttributes(namespace: String, body: Map<String, Any?>): Flowable<SUserPlayerAttributesV2> =
        flow { playerAttributes.putAll(body); SUserPlayerAttributesV2(namespace, playerAttributes.toMap()) }

    fun createProfile(profile: SProfile): Single<SProfile> = single { profile.copy(id = "profile-${c.counter.incrementAndGet()}") }

    private val playerAttributes = mutableMapOf<String, Any?>()

    // --- filters of dynamic collections: a show's seasons, the channels of a schedule
    private fun season(show: SShow?, filters: Map<String, String>): Int? =
        filters["pf[seasonNumber]"]?.toIntOrNull() ?: show?.seasons?.firstOrNull()?.seasonNumber

    private fun channelOf(filters: Map<String, String>): SChannel? =
        channels().let { all -> all.firstOrNull { it.id == filters["pf[channel.id]"] } ?: all.firstOrNull() }

    /** The filters a dynamic collection offers, with the chosen (else the first) option selected. */
    private fun filtersOf(o: JsonObject, subject: String?, filters: Map<String, String>): List<SFilter>? =
        when (o.str("dynamic")) {
            "show-episodes" -> c.shows().firstOrNull { it.id == subject || it.alternateId == subject }?.let { show ->
                val chosen = season(show, filters)
                listOf(SFilter("seasonNumber", "Seasons", show.seasons.orEmpty().map {
                    SFilterOption("season-${it.seasonNumber}", "${it.seasonNumber}", "${it.seasonNumber}",
                        "pf[seasonNumber]=${it.seasonNumber}", it.seasonNumber == chosen)
                }))
            }
            "channel-schedule" -> channelOf(filters).let { chosen ->
                listOf(SFilter("channel.id", "Channels", c.channels().map {
                    SFilterOption(it.id, it.name, it.id, "pf[channel.id]=${it.id}", it.id == chosen?.id)
                }))
            }
            else -> null
        }

    /**
     * The programmes of [channel] from the one on air now onwards: its catalogue schedule, repeated back to back from its
     * first start, each a listing of its video with the channel and the times of the slot (the one on air typed LIVE).
     */
    private fun schedule(channel: SChannel?, videos: List<SVideo>): List<SCollectionItem> {
        val slots = channel?.schedule.orEmpty().filter { it.startTime != null && it.endTime != null }
        if (slots.isEmpty()) return emptyList()
        val first = java.time.Instant.parse(slots.first().startTime).toEpochMilli()
        val length = java.time.Instant.parse(slots.last().endTime).toEpochMilli() - first
        val now = System.currentTimeMillis()
        val cycle = Math.floorDiv(now - first, length)
        return (0 until slots.size * 2).mapNotNull { i ->
            val slot = slots[i % slots.size]
            val shift = (cycle + i / slots.size) * length
            val start = java.time.Instant.parse(slot.startTime).toEpochMilli() + shift
            val end = java.time.Instant.parse(slot.endTime).toEpochMilli() + shift
            val video = videos.firstOrNull { it.id == slot.videoId }
            if (end <= now || video == null) null
            else SCollectionItem("${video.id}@$start", video = video.copy(
                name = slot.title ?: video.name, channel = channel, videoType = if (start <= now) "LIVE" else "LISTING",
                scheduleStart = java.time.Instant.ofEpochMilli(start).toString(), scheduleEnd = java.time.Instant.ofEpochMilli(end).toString(),
            ))
        }
    }
}

private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

/** Stand-in for the realms lookup of the content service: the catalogue's realm for a brand. */
class RealmsClient {
    fun getRealm(brandId: String): Single<SRealm> = Single.fromCallable {
        requireNetwork()
        val realms = Catalogue.array("realms")
        val o = realms.firstOrNull { it.str("brandId") == brandId } ?: realms.firstOrNull { it.str("brandId") == "*" }
            ?: throw NoSuchElementException("no realm for $brandId")
        SRealm(o.str("id"), o.str("sonicBaseUrl"))
    }

}

/** As an HTTP client meets it: with no active network on the device, the host can't be reached. */
internal fun requireNetwork() {
    val app = android.app.ActivityThread.currentApplication() ?: return
    val manager = app.getSystemService(android.net.ConnectivityManager::class.java) ?: return
    if (manager.getNetworkCapabilities(manager.activeNetwork) == null) throw java.net.UnknownHostException("us1-prod.api.example")
}
