package com.veltavo.luna.templateengine

/**
 * Turns the pages and collections of the content service into views: it holds the page factories
 * (one per page template) and the component factories (one per component id), and the paging of
 * collection items.
 */
class TemplateEngine {

    enum class ComponentMode { ALL_COMPONENTS, SELECTED_COMPONENTS }

    data class Configuration(val templateFactories: TemplateFactories, val componentMode: ComponentMode)

    /** Items requested per collection page, and how near the end the next page is requested. */
    data class Pagination(val itemsSize: Int, val paginationOffsetFromBottom: Int)

    var configuration: Configuration? = null
        private set
    var pagination: Pagination? = null
        private set
    var asyncCollectionsEnabled = false
        private set

    fun configure(configuration: Configuration) {
        this.configuration = configuration
    }

    fun setPagination(pagination: Pagination?) {
        this.pagination = pagination
    }

    fun setAsyncCollectionsEnabled(enabled: Boolean) {
        asyncCollectionsEnabled = enabled
    }

    /** The page factory for [templateId], else the first one, else the default page. */
    fun pageFactory(templateId: String?): PageComponent? =
        configuration?.templateFactories?.pageFactories?.let { factories ->
            factories.firstOrNull { it.componentId == templateId } ?: factories.firstOrNull()
        } ?: DefaultPageComponent()

    /** The component for a collection's component id and template id, or null if none is enabled. */
    fun component(componentId: String?, templateId: String?): LunaComponent? {
        val config = configuration ?: return null
        val factory = config.templateFactories.componentFactories.firstOrNull { it.id == componentId } ?: return null
        val template = templateId.orEmpty()
        return if (factory.isEnabled(template)) factory.create(template) else null
    }
}

/** The page factories and component factories the engine renders with. */
data class TemplateFactories(
    val pageFactories: List<PageComponent>,
    val componentFactories: List<ComponentTemplateFactory>,
)

/** Makes the component of one component id for a template id. */
abstract class ComponentTemplateFactory(val id: String) {
    /** A factory overrides this or one of its other names, [createComponent] or [createTemplate]. */
    open fun create(templateId: String): LunaComponent = createComponent(templateId)
    open fun createComponent(templateId: String): LunaComponent = createTemplate(templateId)
    open fun createTemplate(templateId: String): LunaComponent = error("the $id factory makes no component")
    open fun isEnabled(templateId: String): Boolean = true
}
