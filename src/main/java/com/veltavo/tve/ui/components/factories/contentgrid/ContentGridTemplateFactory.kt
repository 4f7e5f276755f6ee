package com.veltavo.tve.ui.components.factories.contentgrid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import com.veltavo.luna.ComponentState
import com.veltavo.luna.data.models.ComponentType
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.luna.templateengine.RenderedComponent
import com.veltavo.luna.tv.presentation.LunaModalActivity
import com.veltavo.luna.utils.MutableLiveEvent
import com.veltavo.scitve.R
import com.veltavo.tve.presentation.fragments.SettingsMyListFragment
import com.veltavo.tve.television.presentation.viewmodels.ErrorViewModel
import com.veltavo.tve.ui.components.utils.AboutPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import java.util.Locale

class ContentGridTemplateFactory(templateId: String) :
    LunaComponent(
        templateId,
        listOf(
            ComponentType.CollectionComponentType,
            ComponentType.GridComponentType,
            ComponentType.LinksComponentType
        )
    ), KoinComponent {

    /**
     * False when the page or its alias is null; matches any alias containing the My List id.
     */
    private fun isMyListTemplate(): Boolean =
        page?.alias?.contains(AboutPage.MYLIST.id) == true

    /**
     * Only consulted for secondary templates; unknown or null template ids fall through to three
     * columns.
     */
    fun getColumnCount(): Int = when (CardTemplateType.fromTemplateId(templateId)) {
        CardTemplateType.POSTER_SECONDARY, CardTemplateType.POSTER_SECONDARY_FAVORITE -> 5
        else -> 3
    }

    /**
     * An unrecognised template id yields false rather than failing.
     */
    fun isPosterTemplate(): Boolean = CardTemplateType.fromTemplateId(templateId)?.let {
        it == CardTemplateType.POSTER_PRIMARY ||
                it == CardTemplateType.POSTER_SECONDARY ||
                it == CardTemplateType.POSTER_SECONDARY_FAVORITE
    } ?: false

    /**
     * The branches pick a dimension resource id, which is converted to pixels once at the end.
     */
    fun getTemplateHeight(context: Context): Int {
        val resources = context.resources
        val dimension = when (CardTemplateType.fromTemplateId(templateId)) {
            CardTemplateType.POSTER_PRIMARY, CardTemplateType.POSTER_SECONDARY, CardTemplateType.POSTER_SECONDARY_FAVORITE -> getPosterSecondaryHeight(context)
            CardTemplateType.STANDARD, CardTemplateType.DETAIL_FAVORITE, CardTemplateType.STANDARD_PRIMARY, CardTemplateType.STANDARD_SECONDARY -> getStandardHeight()
            CardTemplateType.CIRCLE -> R.dimen.circle_template_height
            else -> R.dimen.detail_template_height
        }
        return resources.getDimensionPixelSize(dimension)
    }

    /**
     * Non-secondary templates get -1 columns; the empty-state layout is set only on My List pages.
     */
    fun createLayoutParameters(context: Context, isMyListPage: Boolean) =
        ContentGridLayoutParameters(
            getTemplateHeight(context),
            if (isSecondaryTemplate()) getColumnCount() else -1,
            getAlignmentOffset(context),
            if (isMyListPage) R.layout.layout_no_saved_items else null,
            getNoItemsHeight(context),
            isMyListPage,
            isPosterTemplate()
        )

    /**
     * Lowercased with the default locale before substring matching against page aliases.
     */
    fun getLowercaseString(context: Context, resourceId: Int) =
        context.getString(resourceId).lowercase(Locale.getDefault())

    // Finds the My List settings fragment by its tag so its view model can be shared.
    fun createMyListViewModel(arguments: LunaComponent.ComponentArguments, isMyListPage: Boolean): Lazy<ErrorViewModel>? {
        // The view tree is searched only on My List pages; elsewhere the result is null.
        val view: View? = if (isMyListPage) arguments.parent.rootView.findViewWithTag<View>(
            arguments.context.getString(R.string.setting_my_list_tag)
        ) else null
        val fragment: Fragment? = if (view != null) FragmentManager.findFragment(view) else null
        // Returns a Lazy, so the view model is not resolved until first read; any other fragment
        // yields null.
        return if (fragment is SettingsMyListFragment && fragment is ViewModelStoreOwner) {
            fragment.viewModel<ErrorViewModel>()
        } else {
            null
        }
    }

    fun getNoItemsHeight(context: Context): Int =
        context.resources.getDimensionPixelSize(R.dimen.no_items_my_list_height)

    /**
     * Returns a dimension resource id, not pixels. Home, search and modal screens share the home
     * height.
     */
    fun getPosterSecondaryHeight(context: Context): Int =
        if (isHomePage(context) || isSearchPage(context) || isModalContext(context)) R.dimen.poster_secondary_template_height_home else R.dimen.poster_secondary_template_height

    /**
     * Also a resource id; any alias containing "favorite" picks the favourite height.
     */
    fun getStandardHeight(): Int =
        if (page?.alias
                ?.contains("favorite") == true
        ) R.dimen.standard_template_height_favourite else R.dimen.standard_template_height

    /**
     * Circle and unknown templates fall back to the leanback browse start padding.
     */
    fun getAlignmentOffset(context: Context): Int {
        val resources = context.resources
        val dimension = when (CardTemplateType.fromTemplateId(templateId)) {
            CardTemplateType.POSTER_PRIMARY, CardTemplateType.POSTER_SECONDARY, CardTemplateType.POSTER_SECONDARY_FAVORITE -> R.dimen.card_poster_alignment_offset
            CardTemplateType.STANDARD, CardTemplateType.DETAIL_FAVORITE, CardTemplateType.STANDARD_PRIMARY, CardTemplateType.STANDARD_SECONDARY -> R.dimen.card_standard_alignment_offset
            else -> R.dimen.lb_browse_padding_start
        }
        return resources.getDimensionPixelSize(dimension)
    }

    fun isSecondaryTemplate(): Boolean =
        CardTemplateType.fromTemplateId(templateId) in SECONDARY_TEMPLATES

    /**
     * Substring match, so any alias containing the localized word counts; a null page gives false.
     */
    fun isHomePage(context: Context): Boolean =
        page?.alias?.contains(getLowercaseString(context, R.string.home)) == true

    fun isModalContext(context: Context) = context is LunaModalActivity

    fun isSearchPage(context: Context): Boolean =
        page?.alias?.contains(getLowercaseString(context, R.string.search_title)) == true

    override fun renderers(): List<ComponentRenderer> = listOf(
        object : ComponentRenderer(this) {

            // State changes from onState are posted here and handed to the view holder.
            val stateEvent: MutableLiveEvent<ComponentState> = MutableLiveEvent()

            init {
                // Header and fixed column count apply only to secondary templates, matching the
                // centered layout picked in render.
                if (isSecondaryTemplate()) {
                    hasHeader = true
                    columnCount = getColumnCount()
                }
            }

            // Once data has loaded with no items the row is hidden, except on My List pages, where
            // it shows the no-items layout; before loading the base rule applies.
            override fun shouldRender(componentRenderer: ComponentRenderer): Boolean =
                if (data.isLoaded && items.isEmpty() && !isMyListTemplate()) false
                else super.shouldRender(componentRenderer)

            override fun onState(state: ComponentState) {
                stateEvent.post(state)
            }

            override fun render(arguments: LunaComponent.ComponentArguments): RenderedComponent {
                // Registers this renderer with the factory on every render call.
                this@ContentGridTemplateFactory.addRenderer(this)
                val layout =
                    if (isSecondaryTemplate()) R.layout.tv_row_centered else R.layout.tv_row
                val inflate =
                    LayoutInflater.from(arguments.context).inflate(layout, arguments.parent, false)
                val isMyListPage = isMyListTemplate()
                val gridParameters =
                    createLayoutParameters(arguments.context, isMyListPage)
                val createMyListViewModel =
                    createMyListViewModel(arguments, isMyListPage)
                return ContentGridViewHolder(
                    inflate,
                    arguments,
                    ContentGridViewHolder.ContentGridParams(
                        gridParameters,
                        title.orEmpty(),
                        page?.alias
                    ),
                    stateEvent,
                    createMyListViewModel
                )
            }
        }
    )

    companion object {
        // Templates shown as a centered grid with a fixed column count.
        private val SECONDARY_TEMPLATES = listOf(
            CardTemplateType.POSTER_SECONDARY,
            CardTemplateType.POSTER_SECONDARY_FAVORITE,
            CardTemplateType.DETAIL_FAVORITE,
            CardTemplateType.STANDARD_SECONDARY
        )
    }
}
