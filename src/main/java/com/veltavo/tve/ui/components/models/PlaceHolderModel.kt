/*
 * Describes an empty slot in a component list. Every constructor parameter has a default, so
 * PlaceHolderModel() alone yields a component of type ComponentType.Placeholder with blank text
 * and null optional values. The ComponentModel2 overrides return the stored values. equals,
 * hashCode and toString cover all sixteen fields, so two placeholders built with the same
 * arguments are equal and share a hash.
 */
package com.veltavo.tve.ui.components.models

import com.veltavo.luna.data.models.ComponentType

/**
 * All fields are vals, so a placeholder's equality and hash stay fixed for its lifetime, unlike
 * ListShowModel with its settable parentIndex. Placeholders that must stay distinct from one
 * another need differing values, such as different itemIds.
 */
class PlaceHolderModel(
    private val collectionId: String = "",
    private val type: ComponentType = ComponentType.Placeholder,
    private val itemId: String = "",
    private val template: String = "",
    private val title: String = "",
    private val universalId: String? = null,
    private val description: String = "",
    private val url: String? = null,
    private val image: String = "",
    private val showName: String? = null,
    private val isPersonalized: Boolean = false,
    private val alias: String? = null,
    private val sectionTitle: String? = null,
    private val parentCollectionId: String? = null,
    private val internalName: String? = null,
    private val allowRemoval: Boolean = false
) : ComponentModel2 {
    override fun getCollectionId() = collectionId

    override fun getType() = type

    override fun getId() = itemId

    override fun getTemplate() = template

    override fun getTitle() = title

    override fun getUniversalId() = universalId

    override fun getDescription() = description

    override fun getImage() = image

    override fun getShowName() = showName

    override fun getUrl() = url

    override fun getSectionTitle() = sectionTitle

    override fun getInternalName() = internalName

    /**
     * Returns false at the first differing field. The is check admits only PlaceHolderModel
     * because the class is final, so a ListShowModel with matching values never equals a
     * placeholder.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceHolderModel) return false

        if (collectionId != other.collectionId) return false
        if (type != other.type) return false
        if (itemId != other.itemId) return false
        if (template != other.template) return false
        if (title != other.title) return false
        if (universalId != other.universalId) return false
        if (description != other.description) return false
        if (url != other.url) return false
        if (image != other.image) return false
        if (showName != other.showName) return false
        if (isPersonalized != other.isPersonalized) return false
        if (alias != other.alias) return false
        if (sectionTitle != other.sectionTitle) return false
        if (parentCollectionId != other.parentCollectionId) return false
        if (internalName != other.internalName) return false
        if (allowRemoval != other.allowRemoval) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold as ListShowModel: with made-up hashes 3 for collectionId
     * and 4 for type, the running value after the type step is 31 * 3 + 4 = 97.
     */
    override fun hashCode(): Int {
        var result = collectionId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + template.hashCode()
        result = 31 * result + title.hashCode()
        // Nullable fields go through Kotlin's Any?.hashCode, which yields 0 for null, so each null
        // field in a default-built placeholder adds only the multiplication by 31.
        result = 31 * result + universalId.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + showName.hashCode()
        result = 31 * result + (if (isPersonalized) 1 else 0)
        result = 31 * result + alias.hashCode()
        result = 31 * result + sectionTitle.hashCode()
        result = 31 * result + parentCollectionId.hashCode()
        result = 31 * result + internalName.hashCode()
        result = 31 * result + (if (allowRemoval) 1 else 0)
        return result
    }

    /**
     * Prints every field in constructor order, with itemId labelled id.
     */
    override fun toString(): String =
        "PlaceHolderModel(collectionId=$collectionId, type=$type, id=$itemId, template=$template, title=$title, " +
            "universalId=$universalId, description=$description, url=$url, image=$image, showName=$showName, " +
            "isPersonalized=$isPersonalized, alias=$alias, sectionTitle=$sectionTitle, " +
            "parentCollectionId=$parentCollectionId, internalName=$internalName, allowRemoval=$allowRemoval)"
}
