package com.veltavo.luna.presentation

import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.veltavo.luna.LunaActivity
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.R
import com.veltavo.luna.domain.models.DomainNavBarItem
import com.veltavo.luna.domain.models.NavigationModel
import com.veltavo.luna.domain.models.PageItem
import com.veltavo.luna.presentation.interfaces.NavBarListener
import com.veltavo.luna.presentation.pagerenderer.LunaPageFragment
import com.veltavo.luna.domain.models.ContentItemsStore
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.PageType
import com.veltavo.luna.tv.presentation.SideNavPresenter
import com.veltavo.luna.tv.presentation.SideNavState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * The home screen: the side navigation with the service's menu (loaded with the navigation
 * feature) and the app items, and the page of the selected tab. Focus on the side navigation
 * expands it, focus leaving it collapses it. Requests for a tab's page select that tab; other pages
 * open in the modal activity.
 */
open class LunaMainActivityBase : LunaActivity(), PageRouter, NavBarListener {

    private val lunaSdk: LunaSdk by inject()
    private val contentItemsStore: ContentItemsStore by inject()
    private val disposables = CompositeDisposable()
    private lateinit var sideNavPresenter: SideNavPresenter
    private lateinit var sideNavContainer: ViewGroup
    private var items: List<NavigationModel> = emptyList()
    private var selectedIndex = -1
    private var pendingTab = 0
    private var menuIn = false

    override val toolbar: LunaMainActivityToolbar?
        get() = findViewById(R.id.topbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.luna_activity_main)
        val mainLayout = findViewById<ViewGroup>(R.id.mainLayout)!!
        sideNavContainer = findViewById<ViewGroup>(R.id.sideNavContainer)!!
        val profileContainer = findViewById<ViewGroup>(R.id.sideNavProfileContainer)!!
        sideNavPresenter = SideNavPresenter(this, mainLayout, sideNavContainer, profileContainer, SideNavState())
        // The items, and with them the chosen one's highlight, are as wide as the navigation, collapsed or expanded.
        sideNavPresenter.getExpandEvent().observe(this) { setNavWidth(R.dimen.luna_side_nav_expanded_width) }
        sideNavPresenter.getCollapseEvent().observe(this) { setNavWidth(R.dimen.luna_side_nav_collapsed_width) }
        pendingTab = intent.getIntExtra(EXTRA_TAB, 0)

        lifecycleScope.launch { contentItemsStore.items.collect { showItems(it) } }
        val navigation = lunaSdk.getNavigationFeature()
        disposables.add(
            navigation.fetchConfiguration()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onMenuIn(navigation.getNavigationModels()) }, { error ->
                    Timber.e(error)
                    onMenuIn(navigation.getNavigationModels())
                }),
        )
        disposables.add(navigation.observeTabSwitch().subscribe { selectTab(it.index) })
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra(EXTRA_TAB)) selectTab(intent.getIntExtra(EXTRA_TAB, 0))
    }

    private fun showItems(models: List<NavigationModel>) {
        if (models.isEmpty() || models == items) return
        items = models
        // An item shown already keeps its view, and with it what the toolbar set on it (Sign In hidden when signed in).
        val shown = sideNavContainer.children().associateBy { it.findViewById<TextView>(R.id.navTitle)?.text?.toString() }
        sideNavContainer.removeAllViews()
        models.forEachIndexed { index, model ->
            val view = shown[model.title] ?: LayoutInflater.from(this).inflate(R.layout.luna_side_nav_item, sideNavContainer, false)
            view.findViewById<TextView>(R.id.navTitle)?.apply {
                text = model.title
                tag = getString(R.string.main_nav_title)
            }
            // An app item carries its icon; a page of the service's menu carries none, so it gets the plain icon in a colour of its own.
            view.findViewById<ImageView>(R.id.ivNavItem)?.apply {
                if (model is DomainNavBarItem) setImageResource(model.icon)
                else resources.getIntArray(R.array.luna_nav_page_icon_colors).let { imageTintList = ColorStateList.valueOf(it[index % it.size]) }
            }
            view.setOnFocusChangeListener { v, hasFocus -> sideNavPresenter.onIconFocusChanged(v, hasFocus) }
            view.setOnClickListener { selectTab(index) }
            sideNavContainer.addView(view)
        }
        // A tab asked for waits until the service's menu is in: the app's items come first and alone number the tabs otherwise.
        if (selectedIndex in models.indices) selectTab(selectedIndex) else if (menuIn) selectTab(pendingTab)
    }

    /** The service's menu is in (or failed): the tab asked for is opened by the numbers the app gives. */
    private fun onMenuIn(models: List<NavigationModel>) {
        menuIn = true
        showItems(models)
        if (selectedIndex < 0) selectTab(pendingTab)
    }

    /** Shows the page of the tab at [index]. */
    fun selectTab(index: Int) {
        val model = items.getOrNull(index) ?: run { pendingTab = index; return }
        selectedIndex = index
        sideNavContainer.children().forEachIndexed { i, view -> view.isSelected = i == index }
        val fragment: Fragment = when (model) {
            is PageItem -> LunaPageFragment.newInstance(
                PageLoadRequest(pageName = model.title, path = model.url, pageType = PageType.Main),
            )
            is DomainNavBarItem -> model.destination.newInstance()
            else -> return
        }
        // The toolbar is told once the page's fragment is there (the Search tab focuses its keyboard).
        supportFragmentManager.beginTransaction().replace(R.id.lunaNavHostFragment, fragment, model.alias)
            .runOnCommit { toolbar?.onNavItemSelected(model) }.commitAllowingStateLoss()
    }

    private fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }

    private fun setNavWidth(dimen: Int) = sideNavContainer.updateLayoutParams { width = resources.getDimensionPixelSize(dimen) }

    /** A request for the page of a tab selects that tab. */
    override fun route(request: PageLoadRequest): Boolean {
        val path = request.path()
        val index = items.indexOfFirst { it is PageItem && (it.url == path || it.alias == path) }
        if (index < 0) return false
        selectTab(index)
        return true
    }

    open fun handlePageLoadEvent(pageLoadRequest: PageLoadRequest) {
        PageRouter.open(this, pageLoadRequest)
    }

    override fun setNavBarItemSelected(selected: Boolean) {
        if (selected) sideNavContainer.children().getOrNull(selectedIndex)?.requestFocus()
    }

    /** LEFT with nothing further left on the page (the hero, a rail's first card) moves into the side navigation. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) rightOfNav()?.let { return it.requestFocus() }
        if (super.dispatchKeyEvent(event)) return true
        if (event.action != KeyEvent.ACTION_DOWN || event.keyCode != KeyEvent.KEYCODE_DPAD_LEFT) return false
        val focused = window.decorView.findFocus() ?: return false
        if (focused.isInside(sideNavContainer)) return false
        val next = focused.focusSearch(View.FOCUS_LEFT)
        if (next != null && next != focused && !next.isInside(sideNavContainer)) return false
        val item = sideNavContainer.children().getOrNull(selectedIndex) ?: sideNavContainer.children().firstOrNull()
        return item?.requestFocus() == true
    }

    /** RIGHT from a navigation item looks beside the collapsed navigation: the expanded one covers the page's first column (More's Sign Out). */
    private fun rightOfNav(): View? {
        val item = window.decorView.findFocus()?.takeIf { it.parent == sideNavContainer } ?: return null
        val rect = Rect(0, 0, resources.getDimensionPixelSize(R.dimen.luna_side_nav_collapsed_width), item.height)
        val root = sideNavContainer.parent as ViewGroup
        root.offsetDescendantRectToMyCoords(item, rect)
        return FocusFinder.getInstance().findNextFocusFromRect(root, rect, View.FOCUS_RIGHT)
    }

    private fun View.isInside(group: ViewGroup): Boolean =
        generateSequence(this as View?) { it.parent as? View }.any { it == group }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (toolbar?.onBackPressed(isAppExiting = true) != true) super.onBackPressed()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /** The tab to open, under the key the app writes (SplashViewModel, ComponentCardPresenter). */
        const val EXTRA_TAB = "DEFAULT_TAB_INDEX"
    }
}
