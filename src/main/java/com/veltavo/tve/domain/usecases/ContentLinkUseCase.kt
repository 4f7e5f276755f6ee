package com.veltavo.tve.domain.usecases

import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.data.models.Link
import com.veltavo.luna.utils.hasValue
import com.veltavo.tve.data.repositories.LunaContentRepository
import com.veltavo.tve.domain.model.ContentItem
import com.veltavo.tve.domain.model.DescribedContentItem
import com.veltavo.tve.domain.model.ExternalLink

class ContentLinkUseCase(
    private val contentRepository: LunaContentRepository
) {
    companion object

    /**
     * Re-runs on each repository emission; only link components with an internal path or external
     * URL are kept, in their original order.
     */
    fun getLinksForAlias(alias: String): io.reactivex.Flowable<List<ContentItem>> =
        contentRepository.observeContentByAlias(alias)
            .map { collection ->
                collection.items
                    .asSequence()
                    .filter { it.componentType is ComponentType.LinksComponentType }
                    .map { it.link }
                    .filterNotNull()
                    .filter { it.isValidLink() }
                    .map { it.buildLinkModel() }
                    .toList()
                    .filterNotNull()
            }

    private fun Link.isValidLink(): Boolean =
        linkPath().hasValue() || externalUrl().hasValue()

    /**
     * The external URL wins when both are set; a missing title becomes an empty string.
     */
    private fun Link.buildLinkModel(): ContentItem? {
        val url = externalUrl()
        val path = linkPath()
        return when {
            url != null -> ExternalLink(
                url = url,
                title = this.title ?: "",
                alias = this.alias
            )
            path != null -> DescribedContentItem(
                path = path,
                title = this.title ?: "",
                alias = this.alias
            )
            else -> null
        }
    }

    /**
     * Null unless the kind is exactly "Internal Link" and the path attribute is a String.
     */
    fun Link.linkPath(): String? =
        takeIf { kind == "Internal Link" }
            ?.attributes
            ?.get("path") as? String

    /**
     * The kind comparison is exact and case-sensitive.
     */
    fun Link.externalUrl(): String? =
        takeIf { kind == "External Link" }
            ?.url
}
