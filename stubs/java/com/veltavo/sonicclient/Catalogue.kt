// Stand-in for the content service (not reachable here): the catalogue it answers from, read from a data
// file (stubs/resources/sonic-catalogue.json, or the file named by the system property "sonic.catalogue"),
// and the state its answers change (tokens, linking codes, favourites, progress).
package com.veltavo.sonicclient

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.veltavo.sonicclient.model.SArticle
import com.veltavo.sonicclient.model.SChannel
import com.veltavo.sonicclient.model.SLink
import com.veltavo.sonicclient.model.SShow
import com.veltavo.sonicclient.model.SVideo
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

object Catalogue {
    const val PROPERTY = "sonic.catalogue"
    private val gson = Gson()
    private var loadedFrom: String? = null
    lateinit var root: JsonObject
        private set

    /** Linking codes made and whether each has been activated. */
    val linkingCodes = linkedMapOf<String, Boolean>()
    val linkingCodeTimes = mutableMapOf<String, Long>()
    val userTokens = mutableSetOf<String>()
    val favorites = linkedSetOf<String>()
    val progress = linkedMapOf<String, Long>()
    val counter = AtomicInteger()

    @Synchronized
    fun data(): JsonObject {
        val name = System.getProperty(PROPERTY) ?: "/sonic-catalogue.json"
        if (loadedFrom != name) {
            val text = File(name).takeIf { it.isFile }?.readText()
                ?: Catalogue::class.java.getResourceAsStream(name)?.bufferedReader()?.readText()
                ?: throw IllegalStateException("No catalogue at $name")
            root = JsonParser.parseString(text).asJsonObject
            // Another catalogue starts with no state; what was kept before the first load stays.
            if (loadedFrom != null) { linkingCodes.clear(); userTokens.clear(); favorites.clear(); progress.clear() }
            loadedFrom = name
        }
        return root
    }

    /** What the service's activation web page does: marks a code as activated. */
    @JvmStatic
    @Synchronized
    fun activateLinkingCode(code: String): Boolean =
        linkingCodes.containsKey(code).also { if (it) linkingCodes[code] = true }

    fun array(name: String) = data().getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()

    fun <T> list(name: String, type: Class<T>): List<T> = array(name).map { gson.fromJson(it, type) }

    fun shows() = list("shows", SShow::class.java).onEach { it.isFavorite = "show:${it.id}" in favorites }
    fun videos() = list("videos", SVideo::class.java).onEach { v ->
        v.isFavorite = "video:${v.id}" in favorites
        v.viewingPositionMs = progress[v.id]
        v.show = shows().firstOrNull { it.id == v.showId }
    }
    fun channels() = list("channels", SChannel::class.java)
    fun articles() = list("articles", SArticle::class.java)
    fun links() = list("links", SLink::class.java)

    /** Packages the holder of [token] is entitled to. */
    fun packages(token: String?): List<String> {
        val ent = data().getAsJsonObject("entitlements")
        val key = if (token != null && token in userTokens) "user" else "anonymous"
        return ent?.getAsJsonArray(key)?.map { it.asString } ?: emptyList()
    }

    fun toJson(any: Any?): String = gson.toJson(any)
}
