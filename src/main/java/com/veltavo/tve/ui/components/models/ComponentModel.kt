package com.veltavo.tve.ui.components.models

import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.FavoriteType

/**
 * A grid or row item: its identity, texts and images, and whether it can be played.
 */
open class ComponentModel(
    private val id: String,
    private val type: ComponentType?,
    private val template: String?,
    val imageUrl: String?,
    val thumbnailUrl: String?,
    private val universalId: String?,
    val subtitle: String?,
    private val sectionTitle: String?,
    private val title: String?,
    val secondaryTitle: String?,
    private val description: String?,
    val progress: Int = 0,
    val alternateId: String? = null,
    val isLive: Boolean = false,
    private val showName: String? = null,
    val route: String? = null,
    private val playable: Boolean = false,
    private val free: Boolean = true,
    private val collectionId: String? = null,
) : ComponentModel2 {
    override fun getId() = id
    override fun getType() = type
    override fun getTemplate() = template
    override fun getTitle() = title
    override fun getUniversalId() = universalId
    override fun getDescription() = description
    override fun getImage(): String = imageUrl.orEmpty()
    override fun getShowName() = showName
    override fun getUrl() = route
    override fun getSectionTitle() = sectionTitle
    override fun getInternalName(): String? = null
    override fun getCollectionId() = collectionId

    fun isPlayable(): Boolean = playable

    /** Needs no sign-in to open. */
    fun isFree(): Boolean = free

    fun isLocked(): Boolean = !free

    fun getFavoriteType(): FavoriteType = FavoriteType.Default

    /** Items with one id have one hash code, so a recommendation posted again replaces the earlier one. */
    override fun hashCode(): Int = id.hashCode()
}
