package com.veltavo.tve.ui.components.factories.contentgrid

/**
 * The card templates of a content-grid rail; templateId is the template id the service sends
 * (the catalogue names its rails show-rail, show-grid, video-rail and network-rail).
 */
enum class CardTemplateType(val templateId: String) {
    STANDARD("video-rail"),
    STANDARD_PRIMARY("standard-primary"),
    STANDARD_SECONDARY("standard-secondary"),
    POSTER_PRIMARY("show-rail"),
    POSTER_SECONDARY("show-grid"),
    POSTER_SECONDARY_FAVORITE("poster-secondary-favorite"),
    DETAIL("detail"),
    DETAIL_FAVORITE("detail-favorite"),
    CIRCLE("network-rail"),
    BASIC("basic"),
    HIGHLIGHT_MINI("highlight-mini");

    /** The template id under the other names the callers give it. */
    val value: String get() = templateId
    val id: String get() = templateId

    companion object {
        fun fromTemplateId(templateId: String?): CardTemplateType? = values().firstOrNull { it.templateId == templateId }

        fun from(templateId: String?): CardTemplateType? = fromTemplateId(templateId)

        fun fromValue(value: String?): CardTemplateType? = fromTemplateId(value)

        fun fromId(id: String?): CardTemplateType? = fromTemplateId(id)
    }
}
