package com.veltavo.tve.ui.components.factories.contentgrid

/**
 * The card templates of a content-grid rail; templateId is the template id the service sends.
 */
enum class CardTemplateType(val templateId: String) {
    STANDARD("standard"),
    STANDARD_PRIMARY("standard-primary"),
    STANDARD_SECONDARY("standard-secondary"),
    POSTER_PRIMARY("poster-primary"),
    POSTER_SECONDARY("poster-secondary"),
    POSTER_SECONDARY_FAVORITE("poster-secondary-favorite"),
    DETAIL("detail"),
    DETAIL_FAVORITE("detail-favorite"),
    CIRCLE("circle"),
    BASIC("basic"),
    HIGHLIGHT_MINI("highlight-mini");

    companion object {
        fun fromTemplateId(templateId: String?): CardTemplateType? = values().firstOrNull { it.templateId == templateId }
    }
}
