/*
 * Carries the data for one show card in a list component. The constructor receives every field,
 * and the ComponentModel2 overrides and extra getters hand those values back unchanged. Within
 * this class only setParentIndex changes a field after construction. equals, hashCode and toString
 * all walk the full constructor field list, so two models are equal only when every field matches,
 * and the hash can change whenever parentIndex does.
 */
package com.veltavo.tve.ui.components.models

import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.ContentBadge

/**
 * Parameters without a default must be supplied by the caller. network defaults to an empty string
 * rather than null, so a model built without it is not equal to one given an explicit null.
 */
class ListShowModel(
    private val collectionId: String,
    private val type: ComponentType,
    private val itemId: String,
    private val template: String,
    private val title: String,
    private val universalId: String? = null,
    private val description: String,
    private val image: String,
    private val showName: String?,
    private val url: String?,
    private val isPersonalized: Boolean,
    private val alias: String? = null,
    private val sectionTitle: String? = null,
    private val networkLogo: String,
    private val subtitle: String? = null,
    private val isNew: Boolean = false,
    private var badges: List<ContentBadge>? = null,
    private val playbackAllowed: Boolean,
    private var primaryChannel: Channel? = null,
    private val isFavorite: Boolean,
    private var parentIndex: Int? = null,
    private var impressionEventSubmitted: Boolean = false,
    private var hasNewEpisodes: Boolean = false,
    private val alternateItemId: String? = null,
    private val network: String? = "",
    private val longDescription: String? = null,
    private val parentCollectionId: String?,
    private val internalName: String?,
    private val genre: List<ContentBadge>? = null,
    private val allowRemoval: Boolean = false
) : ComponentModel2 {
    override fun getCollectionId() = collectionId

    override fun getType() = type

    /**
     * The interface's id is itemId, and toString prints the same value under the label id.
     */
    override fun getId() = itemId

    override fun getTemplate() = template

    override fun getTitle() = title

    override fun getUniversalId() = universalId

    override fun getDescription() = description

    override fun getImage() = image

    override fun getShowName() = showName

    override fun getUrl() = url

    override fun isPersonalized() = isPersonalized

    override fun getAlias() = alias

    override fun getSectionTitle() = sectionTitle

    fun getNetworkLogo() = networkLogo

    fun isNew() = isNew

    fun getBadges() = badges

    fun getPrimaryChannel() = primaryChannel

    fun isFavorite() = isFavorite

    fun getParentIndex() = parentIndex

    /**
     * parentIndex is part of equals and hashCode, so calling this on a model already used as a
     * HashSet element or HashMap key leaves it filed under its old hash, where lookups no longer
     * find it; set the index before storing the model in such a collection.
     */
    fun setParentIndex(index: Int?) {
        this.parentIndex = index
    }

    fun getHasNewEpisodes() = hasNewEpisodes

    fun getAlternateItemId() = alternateItemId

    fun getNetwork() = network

    fun getLongDescription() = longDescription

    override fun getInternalName() = internalName

    override fun getParentCollectionId() = parentCollectionId

    fun getGenre() = genre

    override fun getAllowRemoval() = allowRemoval

    /**
     * Compares the same fields hashCode uses, in constructor order, and returns false at the first
     * mismatch. Kotlin classes are final unless opened, so the is check admits only ListShowModel
     * itself. Mutable fields such as parentIndex are compared by their current values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListShowModel) return false

        if (collectionId != other.collectionId) return false
        if (type != other.type) return false
        if (itemId != other.itemId) return false
        if (template != other.template) return false
        if (title != other.title) return false
        if (universalId != other.universalId) return false
        if (description != other.description) return false
        if (image != other.image) return false
        if (showName != other.showName) return false
        if (url != other.url) return false
        if (isPersonalized != other.isPersonalized) return false
        if (alias != other.alias) return false
        if (sectionTitle != other.sectionTitle) return false
        if (networkLogo != other.networkLogo) return false
        if (subtitle != other.subtitle) return false
        if (isNew != other.isNew) return false
        // badges and genre use List.equals, which needs the same size, the same order and equal
        // ContentBadge elements at each position, so reordered badges make two models unequal.
        if (badges != other.badges) return false
        if (playbackAllowed != other.playbackAllowed) return false
        if (primaryChannel != other.primaryChannel) return false
        if (isFavorite != other.isFavorite) return false
        if (parentIndex != other.parentIndex) return false
        if (impressionEventSubmitted != other.impressionEventSubmitted) return false
        if (hasNewEpisodes != other.hasNewEpisodes) return false
        if (alternateItemId != other.alternateItemId) return false
        if (network != other.network) return false
        if (longDescription != other.longDescription) return false
        if (parentCollectionId != other.parentCollectionId) return false
        if (internalName != other.internalName) return false
        if (genre != other.genre) return false
        if (allowRemoval != other.allowRemoval) return false

        return true
    }

    /**
     * Folds every field into one Int: each step multiplies the running result by 31 and adds the
     * next field's hash. With made-up hashes 2 for collectionId and 5 for type, the value after
     * the type step is 31 * 2 + 5 = 67. Overflow simply wraps around in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = collectionId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + template.hashCode()
        result = 31 * result + title.hashCode()
        // The nullable fields call Kotlin's Any?.hashCode extension, which returns 0 for null, so
        // a null universalId adds nothing beyond the multiplication by 31.
        result = 31 * result + universalId.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + showName.hashCode()
        result = 31 * result + url.hashCode()
        // Booleans contribute 1 for true and 0 for false.
        result = 31 * result + (if (isPersonalized) 1 else 0)
        result = 31 * result + alias.hashCode()
        result = 31 * result + sectionTitle.hashCode()
        result = 31 * result + networkLogo.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + (if (isNew) 1 else 0)
        result = 31 * result + badges.hashCode()
        result = 31 * result + (if (playbackAllowed) 1 else 0)
        result = 31 * result + primaryChannel.hashCode()
        result = 31 * result + (if (isFavorite) 1 else 0)
        result = 31 * result + parentIndex.hashCode()
        result = 31 * result + (if (impressionEventSubmitted) 1 else 0)
        result = 31 * result + (if (hasNewEpisodes) 1 else 0)
        result = 31 * result + alternateItemId.hashCode()
        result = 31 * result + network.hashCode()
        result = 31 * result + longDescription.hashCode()
        result = 31 * result + parentCollectionId.hashCode()
        result = 31 * result + internalName.hashCode()
        result = 31 * result + genre.hashCode()
        result = 31 * result + (if (allowRemoval) 1 else 0)
        return result
    }

    /**
     * Lists every constructor field in constructor order, so log output shows which value made
     * equals report two models as different.
     */
    override fun toString(): String =
        "ListShowModel(collectionId=$collectionId, type=$type, id=$itemId, template=$template, title=$title, " +
            "universalId=$universalId, description=$description, image=$image, showName=$showName, url=$url, " +
            "isPersonalized=$isPersonalized, alias=$alias, sectionTitle=$sectionTitle, networkLogo=$networkLogo, " +
            "subtitle=$subtitle, isNew=$isNew, badges=$badges, playbackAllowed=$playbackAllowed, " +
            "primaryChannel=$primaryChannel, isFavorite=$isFavorite, parentIndex=$parentIndex, " +
            "impressionEventSubmitted=$impressionEventSubmitted, hasNewEpisodes=$hasNewEpisodes, " +
            "alternateItemId=$alternateItemId, network=$network, longDescription=$longDescription, " +
            "parentCollectionId=$parentCollectionId, internalName=$internalName, genre=$genre, allowRemoval=$allowRemoval)"
}

/** The show's badges, as the cards and page helpers read them. */
val ListShowModel.badges: List<ContentBadge>? get() = getBadges()
