/*
 * Drives the toolbar of a TV modal activity: it shows or hides the toolbar, the show logo, the
 * title and the partner branding, and decides what a back press does. onPageLoaded records the
 * current page and its RecyclerView, sets visibility and adjusts the list's padding and layout.
 * onAttachedToWindow loads partners, subscribes so each show emission attaches the shared
 * ToolbarController to that list, and binds LiveData observers; onDetachedFromWindow clears them.
 * A back press first closes any Braze in-app message. Otherwise handleBackPress chooses between
 * resetting a detail page's season, passing the press on, or scrolling the content back to the
 * top.
 */
package com.veltavo.tve.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.veltavo.common.ContextUtils
import com.veltavo.common.activity.ActivityUtils
import com.veltavo.luna.presentation.LunaModalActivityToolbar
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.PageType
import com.veltavo.luna.tv.presentation.LunaModalActivity
import com.veltavo.playerview.NumberUtils
import com.veltavo.scitve.R
import com.veltavo.tve.eventmanager.screeneventtriggers.VideoBackButtonTrigger
import com.veltavo.tve.extensions.bindLogo
import com.veltavo.tve.extensions.bindText
import com.veltavo.tve.presentation.fragments.utils.DeviceDimensions
import com.veltavo.tve.presentation.views.toolbar.ToolbarController
import com.veltavo.tve.presentation.views.toolbar.ToolbarPartnerViewModel
import com.veltavo.tve.television.presentation.viewmodels.ShimmerViewModel
import com.veltavo.tve.ui.components.models.ImageAtomModel
import com.veltavo.tve.ui.components.utils.AboutPage
import com.veltavo.tve.ui.components.views.CustomVerticalGridView
import com.veltavo.tve.ui.components.views.atom.AtomImage
import com.veltavo.tve.ui.components.views.atom.AtomText
import com.veltavo.tve.ui.components.views.tabbed.content.detail.TabbedContentDetailView
import com.veltavo.tve.ui.tooltip.controller.ToolTipController
import com.veltavo.tve.ui.tooltip.views.ToolTipWidget
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.KoinComponent
import org.koin.core.inject

@Suppress("TooManyFunctions")
class ModalActivityToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LunaModalActivityToolbar(context, attrs, defStyleAttr), KoinComponent {
    /**
     * Created on first use; the show subscription, the show-logo observer and the smoothScroll
     * flag all share this one instance.
     */
    private val scrollableToolbarDelegate = lazy { ToolbarController(this) }
    private val disposables = CompositeDisposable()
    private val viewModel: Lazy<ShimmerViewModel> = inject()
    private val toolbarHandler: Lazy<ToolbarPartnerViewModel> = inject()
    private var ready = true
    /**
     * Set by onPageLoaded and read by the playlist, show-page and prefix checks; onPageCleared
     * leaves it unchanged.
     */
    private var currentPage: String? = null
    /**
     * Reset to null in onPageCleared, so later padding changes and show emissions do nothing until
     * the next page loads.
     */
    private var currentContent: RecyclerView? = null
    /**
     * Last path segment of the previously loaded page, for example "abc" from "/show/abc"; it is
     * null before the first load.
     */
    private var lastPathSegment: String? = null
    /**
     * Mirrors the latest value from the ToolbarController visibility observer; onPageLoaded reads
     * it.
     */
    private var showLogoVisible = false
    /**
     * Kept so bindShowLogoVisibility can remove the previous observer, which leaves at most one
     * registered.
     */
    private var showLogoObserver: Observer<Boolean>? = null
    private val backPressClickEvent: Lazy<VideoBackButtonTrigger> = inject()
    private val toolTipController: Lazy<ToolTipController> = inject()
    /**
     * Looked up once in the activity's root view; this is null when the view has no activity or
     * the root holds no such widget.
     */
    private val toolTipWidget: Lazy<ToolTipWidget?> = lazy {
        (ContextUtils.getActivity(this))?.run {
            ActivityUtils.getRootView(this)?.findViewById<ToolTipWidget>(R.id.toolTipWidget)
        }
    }

    companion object {
        // Pages on which a back press is passed on instead of scrolling the content back to the top
        private val PAGE_PREFIXES = listOf("playlist", "/show", "/network")
    }

    private fun showToolTip() {
        (ContextUtils.getActivity(this) as? LifecycleOwner)?.let {
            toolTipController.value.attach(it, toolTipWidget.value, 200L)
        }
    }

    @Deprecated(
        """Create an instance of OnBackPressedCallback
                and register it using LunaSDK.navigationFeature#setOnBackPressedCallbacks.
                See the sample app for more details and the wiki."""
    )
    /**
     * Returns true when the press is consumed. A visible in-app message is hidden and consumes the
     * press without touching the page.
     */
    override fun onBackPressed(): Boolean {
        val currentInAppMessage = BrazeInAppMessageManager.getInstance()

        if (currentInAppMessage.isCurrentlyDisplayingInAppMessage()) {
            currentInAppMessage.hideCurrentlyDisplayingInAppMessage(true)
            return true
        }

        return handleBackPress()
    }

    override fun onPageLoaded(requestContext: PageType?, targetPage: String, content: RecyclerView?) {
        super.onPageLoaded(requestContext, targetPage, content)
        showToolTip()

        currentContent = content
        currentPage = targetPage
        // Hidden for every page type other than PageType.WithToolbar.
        visibility = if (requestContext is PageType.WithToolbar) View.VISIBLE else View.GONE

        // The group stays visible only if the new target ends in the same segment as the last
        // page. For example "/show/abc" followed by "/show/abc" keeps it, "/show/xyz" hides it,
        // and a first load hides it.
        if (visibility == View.VISIBLE && showLogoVisible) {
            val group: View? = findViewById(R.id.toolbarGroup)
            val isSameRouting = lastPathSegment?.let { targetPage.substringAfterLast("/").contentEquals(it) } ?: false
            val visibility = if (isSameRouting) View.VISIBLE else View.GONE
            group?.visibility = visibility
        }

        viewModel.value.notifyShowTarget(targetPage)
        setItemOffsetPercentage(content)

        // Updated only after the comparison above, so that check always sees the previous page.
        lastPathSegment = targetPage.substringAfterLast("/")
        // Runs after setItemOffsetPercentage, so on playlist pages its bottom padding replaces the
        // 70% padding.
        addPlayListBottomPadding()
        updateScrollableDelegate()
    }

    override fun onPageCleared() {
        super.onPageCleared()
        currentContent = null
    }

    /**
     * Applies only when the current page path contains "playlist". The list gets a layout manager
     * that refuses vertical scrolling, and its bottom padding is set from a dimension while the
     * other three paddings stay.
     */
    fun addPlayListBottomPadding() {
        currentPage?.let {
            if (it.contains("playlist")) {
                currentContent?.layoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                val bottomPadding = resources.getDimensionPixelSize(R.dimen.padding_modal_activity)
                currentContent?.setPadding(
                    currentContent?.paddingLeft ?: 0,
                    currentContent?.paddingTop ?: 0,
                    currentContent?.paddingRight ?: 0,
                    bottomPadding
                )
            }
        }
    }

    fun bindProviderViews() {
        // The !! throws if the layout lacks modalProviderName. The observers also need the
        // activity to be a LifecycleOwner.
        val providerNameView = findViewById<AtomText>(R.id.modalProviderName)!!
        observeProviderLogo(providerNameView)
        observeProviderName(providerNameView)
        observeTitleState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Partners are requested before the observers below are bound to its LiveData.
        toolbarHandler.value.loadPartners()

        disposables.addAll(
            viewModel.value.getShowObservable().subscribe {
                // Each emission re-attaches the controller to the current list and is skipped
                // while no page is loaded.
                currentContent?.let(scrollableToolbarDelegate.value::attachTo)
            }
        )
        bindProviderViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the subscriptions but keeps the container usable, so a later attach can
        // subscribe again.
        disposables.clear()
        viewModel.value.release()
        toolbarHandler.value.dispose()
    }

    /**
     * True only when the host is a LunaModalActivity whose intent carries a page load request of
     * type PageType.Detail.
     */
    fun hasPageLoadRequest(): Boolean {
        val activity = ContextUtils.getActivity(this) as? LunaModalActivity
        val pageLoadRequest = activity?.intent?.getParcelableExtra<PageLoadRequest>("LunaModalActivity.PAGE_LOAD_REQUEST")
        return pageLoadRequest?.pageType is PageType.Detail
    }

    fun isShowPage(): Boolean {
        return currentPage?.contains(AboutPage.SHOW.path) == true
    }

    /**
     * Uses a substring test, so "/shows/x" also matches "/show".
     */
    fun matchesPagePrefix(): Boolean {
        return PAGE_PREFIXES.any { prefix -> currentPage?.contains(prefix) == true }
    }

    fun observeProviderLogo(providerName: AtomText) {
        val providerLogo = findViewById<AtomImage>(R.id.modalProviderLogo)
        // The cast throws if the activity is null or is not a LifecycleOwner; the other observe
        // methods share this precondition.
        toolbarHandler.value.partnerVisible.observe(ContextUtils.getActivity(this) as LifecycleOwner) { isVisible ->
            if (isVisible) {
                providerLogo?.visibility = View.VISIBLE
                bindLogo(
                    providerLogo,
                    providerName,
                    toolbarHandler.value.partnerLabel,
                    toolbarHandler.value.partnerName
                )
            } else {
                providerLogo?.visibility = View.GONE
            }
        }
    }

    /**
     * Also sets the root view's background. The listener passed in is never called; every click
     * goes to consumeMenuItemClick.
     */
    override fun setOnMenuItemClickListener(listener: Toolbar.OnMenuItemClickListener?) {
        ContextUtils.getActivity(this)?.let {
            ActivityUtils.getRootView(it).background = ContextCompat.getDrawable(it, R.drawable.background)
        }

        super.setOnMenuItemClickListener {
            consumeMenuItemClick(it)
        }
    }

    /**
     * On each value: a non-empty subtitle is shown, the group is made visible, and either the logo
     * or the title is shown. When the logo shows, control passes to bindShowLogoVisibility;
     * otherwise the title shows showNumber.
     */
    fun observeTitleState() {
        toolbarHandler.value.showVisible.observe(ContextUtils.getActivity(this) as LifecycleOwner) { isVisible ->
            if (ContextUtils.isNotNullOrEmpty(toolbarHandler.value.showSubtitle)) {
                findViewById<AtomText>(R.id.tv_gist)?.apply {
                    text = toolbarHandler.value.showSubtitle
                    visibility = View.VISIBLE
                }
            }
            val title = findViewById<AtomText>(R.id.modal_tv_title)
            val toolbarGroup = findViewById<ConstraintLayout>(R.id.toolbarGroup)
            toolbarGroup?.visibility = View.VISIBLE
            val modalIvShowLogo = findViewById<AtomImage>(R.id.modal_iv_show_logo)
            val modalTVTitle = title
            modalIvShowLogo?.visibility = if (isVisible) View.VISIBLE else View.GONE
            modalTVTitle?.visibility = if (isVisible) View.GONE else View.VISIBLE
            if (isVisible) {
                bindShowLogoVisibility(toolbarGroup, modalIvShowLogo, modalTVTitle)
            } else {
                modalTVTitle?.text = toolbarHandler.value.showNumber
            }
        }
    }

    fun observeProviderName(providerName: AtomText) {
        toolbarHandler.value.partnerNameOnly.observe(ContextUtils.getActivity(this) as LifecycleOwner) { isVisible ->
            if (isVisible) {
                providerName.visibility = View.VISIBLE
                bindText(providerName, toolbarHandler.value.partnerName)
            } else {
                providerName.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces any earlier observer on the controller's visibility. Each update shows or hides the
     * group and logo together, always hides the title, records the value in showLogoVisible and,
     * when visible, binds the series logo.
     */
    fun bindShowLogoVisibility(
        toolbarGroup: ConstraintLayout?,
        modalIvShowLogo: AtomImage?,
        modalTVTitle: AtomText?
    ) {
        showLogoObserver?.let { scrollableToolbarDelegate.value.visibility.removeObserver(it) }
        val observer = Observer<Boolean> { visibility ->
            toolbarGroup?.visibility = if (visibility) View.VISIBLE else View.GONE
            modalIvShowLogo?.visibility = if (visibility) View.VISIBLE else View.GONE
            modalTVTitle?.visibility = View.GONE
            showLogoVisible = visibility
            if (visibility) {
                findViewById<AtomImage>(R.id.modal_iv_show_logo)?.bindModel(
                    ImageAtomModel(toolbarHandler.value.seriesTitle)
                )
            }
        }
        showLogoObserver = observer
        scrollableToolbarDelegate.value.visibility.observe(ContextUtils.getActivity(this) as LifecycleOwner, observer)
    }

    /**
     * Always true, so every menu click counts as handled.
     */
    private fun consumeMenuItemClick(item: MenuItem): Boolean = true

    @Suppress("ReturnCount")
    fun handleBackPress(): Boolean {
        // Runs first on every path, including those that pass the press on.
        viewModel.value.setShimmerEnabled(true)

        val content = pageContent
        // A list with no children skips straight to passing the press on.
        if (content != null && NumberUtils.isPositive(content.childCount)) {
            val shouldSkipBack = matchesPagePrefix()
            // Null when nothing in the list has focus, which leads to the else branch unless the
            // page matches a prefix.
            val position = pageContent
                ?.layoutManager
                ?.focusedChild
                ?.let { childView ->
                    pageContent?.getChildAdapterPosition(childView)
                }

            return when {
                hasPageLoadRequest() -> {
                    handleDetailBack()
                }

                position == 0 || shouldSkipBack -> {
                    fireBackPressEvent()
                }

                else -> {
                    hideToolbarAndFocusContent()
                }
            }
        }

        return fireBackPressEvent()
    }

    fun handleDetailBack(): Boolean {
        val recyclerView = pageContent
        // The detail view is looked up at adapter position 1 and is found only while that item is
        // laid out. If a season other than the first is active, the first is selected and the
        // press is consumed.
        val detailView = recyclerView?.layoutManager?.findViewByPosition(1) as? TabbedContentDetailView
        val shouldSelectFirstSeason = detailView != null && !detailView.isFirstSeasonActive()

        if (shouldSelectFirstSeason) {
            detailView?.selectFirstSeason()
            return true
        }

        return fireBackPressEvent()
    }

    /**
     * Consumes the press: the toolbar is hidden, the list scrolls to the top and focus moves to
     * the first item.
     */
    fun hideToolbarAndFocusContent(): Boolean {
        val toolbar: View? = findViewById(R.id.toolbarGroup)
        toolbar?.visibility = View.GONE

        pageContent?.scrollToPosition(0)
        pageContent?.layoutManager?.findViewByPosition(0)?.requestFocus()
        return true
    }

    /**
     * Returns false so the caller goes on with the normal back handling after tracking.
     */
    fun fireBackPressEvent(): Boolean {
        backPressClickEvent.value.trackBackButtonIfNeeded()
        return false
    }

    /**
     * Acts only on CustomVerticalGridView. Zero offsets align the focused item to the top, and the
     * bottom padding is 70% of screen height, for example 1080 gives 756 pixels.
     */
    private fun setItemOffsetPercentage(content: RecyclerView?) {
        (content as? CustomVerticalGridView)?.apply {
            setWindowAlignmentOffsetPercent(0f)
            setItemAlignmentOffsetPercent(0f)

            val screenHeight = DeviceDimensions.getScreenHeight(context.applicationContext)
            val targetVerticalPadding = (screenHeight * 0.7f).toInt()

            setPadding(paddingLeft, paddingTop, paddingRight, targetVerticalPadding)
        }
    }

    fun updateScrollableDelegate() {
        // Smooth scrolling is on only for pages whose path contains the show path.
        scrollableToolbarDelegate.value.smoothScroll = isShowPage()
    }
}
