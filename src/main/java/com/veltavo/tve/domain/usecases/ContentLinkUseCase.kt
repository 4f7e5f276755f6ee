/*
 * Turns the collection observed for an alias into navigable link items. Each emitted collection is
 * narrowed to link components, whose links are kept only if they carry an internal path or an
 * external URL. Each survivor then becomes an ExternalLink or a DescribedContentItem.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.Link
import com.veltavo.luna.utils.hasValue
import com.veltavo.tve.data.repositories.LunaContentRepository
import com.veltavo.tve.domain.model.ContentItem
import com.veltavo.tve.domain.model.DescribedContentItem
import com.veltavo.tve.domain.model.ExternalLink
import com.veltavo.tve.extensions.getAlias
import com.veltavo.tve.extensions.getAttributes
import com.veltavo.tve.extensions.getItems
import com.veltavo.tve.extensions.getKind
import com.veltavo.tve.extensions.getTitle
import com.veltavo.tve.extensions.getUrl

class ContentLinkUseCase(
    private val contentRepository: LunaContentRepository
) {
    companion object

    /**
     * A fresh list is emitted each time the repository emits, and the trailing filterNotNull drops
     * any link whose model builds to null.
     */
    fun getLinksForAlias(alias: String): io.reactivex.Flowable<List<ContentItem>> =
        contentRepository.observeContentByAlias(alias)
            .map { collection ->
                collection.getItems()
                    .asSequence()
                    .filter { it.getType() is ComponentType.LinksComponentType }
                    .map { it.getLink() }
                    .filterNotNull()
                    .filter { it.isValidLink() }
                    .map { it.buildLinkModel() }
                    .toList()
                    .filterNotNull()
            }

    private fun Link.isValidLink(): Boolean =
        linkPath().hasValue() || externalUrl().hasValue()

    private fun Link.buildLinkModel(): ContentItem? {
        val url = externalUrl()
        val path = linkPath()
        // The two helpers match different link kinds, so at most one of url and path is non-null
        // for a link; a missing title becomes an empty string.
        return when {
            url != null -> ExternalLink(
                url = url,
                title = this.getTitle() ?: "",
                alias = this.getAlias()
            )
            path != null -> DescribedContentItem(
                path = path,
                title = this.getTitle() ?: "",
                alias = this.getAlias()
            )
            else -> null
        }
    }

    /**
     * Yields the path attribute only for links of kind Internal Link, and null when that attribute
     * is missing or not a String.
     */
    fun Link.linkPath(): String? =
        takeIf { getKind() == "Internal Link" }
            ?.getAttributes()
            ?.get("path") as? String

    /**
     * Yields the URL only for links of kind External Link, otherwise null.
     */
    fun Link.externalUrl(): String? =
        takeIf { getKind() == "External Link" }
            ?.getUrl()
}
