package com.veltavo.luna.templateengine

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A request to load a page: its name (alias, route or URL), how to open it ([pageType]), what it
 * names ([pageType2]), the page it was opened from, and its extras. [mandatories] are the ids the
 * page needs (a show id, a season).
 */
data class PageLoadRequest(
    val pageParentName: String? = null,
    val pageName: String? = null,
    val pageType: PageType = PageType.Default,
    val pageType2: PageType2? = null,
    val extras: HashMap<String, String> = hashMapOf(),
    val pageUrl: String? = null,
    val path: String? = null,
    val mandatories: ArrayList<String> = arrayListOf(),
    val pageId: String? = null,
    val pageEntryPoint: PageType? = null,
    val pageIdentifierType: PageIdentifierType = PageIdentifierType.URL,
    val silent: Boolean = false,
    val refresh: Boolean = false,
    /** Query parameters the page is loaded with (e.g. `contentFilter[query]`). */
    val parameters: HashMap<String, String> = hashMapOf(),
) : Parcelable, Serializable, com.veltavo.luna.analytics.EventContextData {

    /** A request as the deep links write it: [title] is the route, [route_type] what it names, [hook_params] its ids. */
    constructor(
        title: String?,
        pageType: PageType = PageType.Default,
        route_type: PageType2? = null,
        hook_params: ArrayList<String> = arrayListOf(),
    ) : this(pageType = pageType, pageType2 = route_type, path = title, mandatories = hook_params)
    /** A request for [pageName] whose ids the page needs ([mandatories]) are named [alternateCollectionItemId]. */
    constructor(
        pageName: String?,
        pageType: PageType,
        pageIdentifierType: PageIdentifierType,
        alternateCollectionItemId: ArrayList<String>,
    ) : this(pageName = pageName, pageType = pageType, pageIdentifierType = pageIdentifierType, mandatories = alternateCollectionItemId)

    fun pageName(): String = pageName ?: path ?: pageUrl ?: pageId.orEmpty()
    fun pageType(): PageType = pageType
    fun pageType2(): PageType2? = pageType2
    fun extras(): HashMap<String, String> = extras
    /** Where the page loads from: its URL, else its path (so a request rebuilt from it keeps its route). */
    fun pageUrl(): String? = pageUrl ?: path

    /** The route of the page: its path, else its URL, else its name, else its id. */
    fun path(): String = (path ?: pageUrl ?: pageName ?: pageId.orEmpty())
        // A show asked for by its id alone (a deep link) is read from its route.
        .let { if (pageType2 == PageType2.SHOW && '/' !in it) "/show/$it" else it }
    fun isSilent(): Boolean = silent
    fun requiresRefresh(): Boolean = refresh

    fun isPlayerPage(): Boolean = playerAliasesRegex?.containsMatchIn(path()) == true
    fun isEpgPage(): Boolean = epgAliasesRegex?.containsMatchIn(path()) == true

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        /** A request for the page at [url]. */
        operator fun invoke(url: String?) = PageLoadRequest(pageUrl = url)

        private var playerAliasesRegex: Regex? = null
        private var epgAliasesRegex: Regex? = null

        fun setPlayerAliasesRegex(regex: Regex?) {
            playerAliasesRegex = regex
        }

        fun setEpgAliasesRegex(regex: Regex?) {
            epgAliasesRegex = regex
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PageLoadRequest> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as PageLoadRequest
            override fun newArray(size: Int) = arrayOfNulls<PageLoadRequest>(size)
        }
    }
}
