package com.veltavo.luna.templateengine

/**
 * Gives the page template (page factory) for a page name from the template engine.
 */
class PageAbstractFactory(private val templateEngine: TemplateEngine) {
    fun create(id: String): PageComponent =
        templateEngine.pageFactory(id) ?: throw IllegalStateException("No page template registered for $id")
}
