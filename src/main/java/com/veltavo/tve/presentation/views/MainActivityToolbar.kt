/*
 * Runs the main screen's top bar: it tracks which page is shown, places the nav host fragment
 * either under or below the bar, sets alignment offsets on the page's content grid, and sends back
 * presses and nav selections to fragments it finds by view tag in the activity root. Page state
 * arrives through onPageLoaded (currentPage, contentView) and onNavItemSelected
 * (navSelectionPending), and later calls such as handleNavBack and scrollOrFocusNav read it. Auth
 * state comes from an Rx stream whose subscription lives in disposables. onDetachedFromWindow
 * clears that set, and onAttachedToWindow subscribes again when it finds it empty. A
 * ToolbarController gets the bar height on layout, is attached to the content list on each home
 * observable emission, and is detached whenever a non-home page is laid out.
 */
package com.veltavo.tve.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.veltavo.android.events.payloads.AuthenticationPayload
import com.veltavo.android.events.utils.ScreenLoadTimer
import com.veltavo.common.ContextUtils
import com.veltavo.common.activity.getRootView
import com.veltavo.luna.LunaSDK
import com.veltavo.luna.data.models.PartnerAttributeModel
import com.veltavo.luna.domain.models.NavigationModel
import com.veltavo.luna.presentation.BaseActivity
import com.veltavo.luna.presentation.LunaMainActivityToolbar
import com.veltavo.luna.presentation.interfaces.NavBarListener
import com.veltavo.luna.templateengine.PageType
import com.veltavo.playerview.NumberUtils
import com.veltavo.scitve.R
import com.veltavo.tve.data.repositories.SplashScreenSharedPreferences
import com.veltavo.tve.deeplink.DeepLinkManager
import com.veltavo.tve.eventmanager.screeneventtriggers.BackButtonEventTrigger
import com.veltavo.tve.extensions.bindLogo
import com.veltavo.tve.extensions.bindText
import com.veltavo.tve.extensions.partnerLogoUrl
import com.veltavo.tve.presentation.AuthEntryPoint
import com.veltavo.tve.presentation.PartnerViewModel
import com.veltavo.tve.presentation.fragments.ExitConfirmationFragment
import com.veltavo.tve.presentation.fragments.SearchFragment
import com.veltavo.tve.presentation.fragments.SettingsFragment
import com.veltavo.tve.presentation.fragments.SignInFragment
import com.veltavo.tve.presentation.fragments.utils.DeviceDimensions
import com.veltavo.tve.presentation.interfaces.TitleListener
import com.veltavo.tve.presentation.views.toolbar.ToolbarController
import com.veltavo.tve.television.presentation.viewmodels.ShimmerViewModel
import com.veltavo.tve.ui.components.utils.AboutPage
import com.veltavo.tve.ui.components.utils.ScreenName
import com.veltavo.tve.ui.components.utils.safeFragmentAccess
import com.veltavo.tve.ui.components.views.CustomVerticalGridView
import com.veltavo.tve.ui.components.views.atom.AtomImage
import com.veltavo.tve.ui.components.views.atom.AtomText
import com.veltavo.tve.ui.components.views.tabbed.content.highlight.HighlightTabbedView
import com.veltavo.tve.ui.components.views.tabbed.content.highlight.widget.LiveHighlightWidget
import com.veltavo.tve.ui.tooltip.controller.ToolTipController
import com.veltavo.tve.ui.tooltip.views.ToolTipWidget
import com.veltavo.tve.utils.DeviceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class MainActivityToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LunaMainActivityToolbar(context, attrs, defStyle), KoinComponent {

    private val lunaSDK: LunaSDK by inject()
    private val viewModel: ShimmerViewModel by inject()
    private val screenLoadTimer by lazy { ScreenLoadTimer() }
    private val splashScreenSharedPreferences: SplashScreenSharedPreferences by inject()
    private val disposables = CompositeDisposable()
    private val backPressClickEvent by inject<BackButtonEventTrigger>()

    /**
     * Built on first use and holds a reference to this toolbar, so every height update, attach and
     * detach goes to one controller instance.
     */
    private val scrollableToolbarDelegate: ToolbarController by lazy {
        ToolbarController(this)
    }

    private val toolTipController by inject<ToolTipController>()
    private val partnerLogoHandler by inject<PartnerViewModel>()

    /**
     * Looked up in the activity root on first access and then cached by lazy, including a null
     * result if the widget is not in the hierarchy at that moment.
     */
    private val toolTipWidget by lazy {
        ContextUtils.getActivity(this)
            ?.getRootView()
            ?.findViewById<ToolTipWidget>(com.veltavo.scitve.R.id.toolTipWidget)
    }

    /**
     * Called only from onPageLoaded when the page came with a content list, so the in-progress
     * flag is cleared only once such a page has loaded; the check skips the write when it is
     * already false.
     */
    private fun resetDeepLinkState() {
        val deepLinkManager = DeepLinkManager
        if (deepLinkManager.isDeepLinkInProgress()) {
            deepLinkManager.setDeepLinkInProgress(false)
        }
    }

    /**
     * Content list of the last loaded page, set in onPageLoaded and nulled in onPageCleared;
     * scroll, focus and back handling read it and do nothing or fall back when it is null.
     */
    private var contentView: RecyclerView? = null

    companion object

    var providerLogoImage: AtomImage? = null

    // state variables
    private var currentPage: String? = null

    private var navItemAlias: String? = null

    private var targetPageListener: TitleListener? = null

    /**
     * While true, a nav selection ends by refreshing the nav menu accessibility descriptions; the
     * sign-in alias sets it false so that one selection skips the refresh, and the next selection
     * resets it to true.
     */
    var navSelectionPending = true

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // clear() rather than dispose() keeps the CompositeDisposable usable, which the empty-size
        // check in onAttachedToWindow relies on to resubscribe.
        disposables.clear()
        viewModel.release()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Auth observation starts at inflation, and onAttachedToWindow restores it after a detach
        // has cleared it.
        observeLunaState()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The controller gets the toolbar height after each layout pass that changed it, so it
        // follows size changes.
        if (changed) this@MainActivityToolbar.scrollableToolbarDelegate.observeToolbar(this@MainActivityToolbar.height)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On the first attach the set already holds the subscription made at inflation, so no
        // duplicate is created; after a detach has cleared it, the size is 0 and observation
        // restarts.
        if (disposables.size() == 0) observeLunaState()
        disposables.addAll(
            viewModel.getHomeObservable().subscribe {
                contentView?.let { view ->
                    scrollableToolbarDelegate.attachTo(view)
                }
            }
        )

        ContextUtils.getActivity(this)?.apply {
            // An "account" extra on the launching intent puts the top bar in its non-home layout
            // at once, which also detaches the scroll controller.
            if (intent?.hasExtra("account")==true) setTopBarConstraint(false)
        }

         findViewById<AtomImage>(R.id.providerLogo)?.let { image ->
            providerLogoImage = image
            // Down on the provider logo moves focus into the settings fragment's content when the
            // settings root view is present; returning false still lets default key handling run.
            image.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    (ContextUtils.getActivity(image)?.getRootView()
                        ?.findViewWithTag<View>(image.context.getString(R.string.settingsRootView))
                        ?.let { FragmentManager.findFragment<Fragment>(it) } as? SettingsFragment)?.requestContentFocus()
                }
                false
            }
        }
        postNavMenuDescriptions()
    }

    override fun setOnMenuItemClickListener(listener: Toolbar.OnMenuItemClickListener?) {
        // Menu item clicks are consumed without any action.
        super.setOnMenuItemClickListener { _ -> true }
    }

    fun setTargetPageClickListener(listener: TitleListener?) {
        targetPageListener = listener
    }

    override fun onPageLoaded(pageType: PageType?, targetPage: String, contentRecyclerView: RecyclerView?) {
        super.onPageLoaded(pageType, targetPage, contentRecyclerView)
        showToolTip()
        // currentPage must be set before applyScrollOffset runs, because isCurrentHome and
        // isMyListPage read currentPage, not the targetPage argument.
        currentPage = targetPage
        contentView = contentRecyclerView
        updateTopBarForPage(targetPage)

        contentRecyclerView?.let { recyclerView ->
            applyScrollOffset(targetPage, recyclerView)

            // The title listener and the home notification fire only when the page came with a
            // content list.
            targetPageListener?.setTitle(targetPage)
            viewModel.notifyHomeTarget(targetPage)

            resetDeepLinkState()
        }

        // Live-now pages get a bottom padding of -5 on the page content, while left, top and right
        // keep their current values, or 0 when there is no page content.
        if (targetPage.contains("live-now")) {
            getPageContent()?.setPadding(
                getPageContent()?.paddingLeft ?: 0,
                getPageContent()?.paddingTop ?: 0,
                getPageContent()?.paddingRight ?: 0,
                -5,
            )
        }

        // The provider logo takes focus only on television devices; without a context it stays
        // unfocusable.
        providerLogoImage?.isFocusable =
            context?.let { x -> DeviceUtils.isTelevision(x) } ?: false


        // Once a page loads, the main layout stops taking focus itself in both key and touch mode;
        // the check skips the writes when it is already unfocusable.
        ContextUtils.getActivity(this)?.getRootView()
            ?.findViewById<View>(R.id.mainLayout)?.let {
                if (it.isFocusable) {
                    it.isFocusable = false
                    it.isFocusableInTouchMode = false
                }
            }
    }

    override fun onPageCleared() {
        super.onPageCleared()
        // Dropping the reference keeps later scroll and focus calls from acting on the list of a
        // page that has gone away.
        contentView = null
    }

    @Deprecated(
        "Create an instance of OnBackPressedCallback\n                and register it using LunaSDK.navigationFeature#setOnBackPressedCallbacks.\n                See the sample app for more details and the wiki.",
    )
    /**
     * A showing Braze in-app message is dismissed first and consumes the press. Otherwise, only
     * when the app would exit, the press opens the exit dialog or goes to handleNavBack, and both
     * paths return true. With isAppExiting false it returns false and leaves the press to the
     * caller.
     */
    override fun onBackPressed(isAppExiting: Boolean): Boolean {
        val inAppMessageManager = BrazeInAppMessageManager.getInstance()
        if (inAppMessageManager.isCurrentlyDisplayingInAppMessage) {
            inAppMessageManager.hideCurrentlyDisplayingInAppMessage(true)
            return true
        }

        val mainNavMenuView = ContextUtils.getActivity(this)?.getRootView()
            ?.findViewWithTag<ViewGroup>(context.getString(R.string.main_nav_menu))

        return if (isAppExiting) {
            // isNavMainItemVisible returns null when no menu is found, and null falls through to
            // in-page navigation like false. The nav keeps its first focus collapsed (SideNavPresenter), so a focused nav counts as shown.
            if (isNavMainItemVisible(mainNavMenuView) == true || mainNavMenuView?.hasFocus() == true) {
                backPressClickEvent.trackBackButton(ScreenName.EXITMODAL.value, true)
                showExitConfirmation()
            } else {
                backPressClickEvent.trackBackButton("", false)
                handleNavBack()
            }
            true
        } else {
            false
        }
    }

    override fun onNavItemSelected(navBarItem: NavigationModel) {

        viewModel.setShimmerEnabled(true)
        (ContextUtils.getActivity(this) as? NavBarListener)?.setNavBarItemSelected(true)
        // The page name is the item title lowercased with the default locale, e.g. "Home" becomes
        // "home", which isHomePage then matches against the lowercased home string.
        val selectedPage = navBarItem.title.lowercase(Locale.getDefault())
        targetPageListener?.setTitle(selectedPage)

        updateLogoAccessibility(navBarItem)

        // contentView still points at the previous page's list here, so that list scrolls back to
        // its first row.
        contentView?.smoothScrollToPosition(0)

        updateTopBarForPage(selectedPage)

        scheduleNavFocusClear()

        screenLoadTimer.setContentLoadStartTimestamp()
        val alias = navBarItem.alias
        // Each branch value is a resource string read through the activity; when no activity is
        // found it is null, so a non-null alias matches none of them.
        when (alias) {
            ContextUtils.getActivity(this)?.getString(R.string.search_nav_item) -> {
                (ContextUtils.getActivity(this)?.getRootView()?.findViewWithTag<View>(
                    context.getString(
                        R.string.searchRootView
                    )
                )?.let { FragmentManager.findFragment<Fragment>(it) } as? SearchFragment)?.onSearchNavItemSelected()
            }

            ContextUtils.getActivity(this)?.getString(R.string.sign_in_alias) -> {
                // The sign-in dialog takes over, so the description refresh at the end of this
                // method is skipped for this one selection.
                navSelectionPending = false
                showSignInFragment()
            }

            ContextUtils.getActivity(this)?.getString(R.string.more_nav_item) -> {
                (ContextUtils.getActivity(this)?.getRootView()?.findViewWithTag<View>(
                    context.getString(
                        R.string.settingsRootView
                    )
                )?.let { FragmentManager.findFragment<Fragment>(it) } as? SettingsFragment)?.onMoreNavItemSelected()
            }
        }

        navItemAlias = navBarItem.alias

        if (navSelectionPending) {
            postNavMenuDescriptions()
        } else {
            navSelectionPending = true
        }
    }

    /**
     * Subscription work runs on the io scheduler and results arrive on the main thread; errors are
     * logged through Timber. Each auth update clears nav focus when the page has content, shows or
     * hides the sign-in item, and either loads partner details or hides the provider logo.
     */
    fun observeLunaState() {
        lunaSDK.getAuthFeature().getAuthStateObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ authModel ->
                scheduleNavFocusClear()
                setSignInItemVisible(authModel.isSignInVisible)

                if (authModel.hasPartner) {
                    getPartnerDetails()
                } else {
                    findViewById<View>(R.id.providerLogo)?.visibility = View.GONE
                }
            }, Timber.Forest::e)
            .addTo(disposables)
    }

    /**
     * Applies only to CustomVerticalGridView, with the same percent used for window and item
     * alignment and smooth scrolling turned off. Bottom padding is 70% of the screen height, e.g.
     * 1080 px gives 756 px.
     */
    fun applyGridAlignmentOffset(contentRecyclerView: RecyclerView, offset: Float) {
        if (contentRecyclerView is CustomVerticalGridView) {
            contentRecyclerView.setWindowAlignmentOffsetPercent(offset)
            contentRecyclerView.setItemAlignmentOffsetPercent(offset)
            contentRecyclerView.setSmoothScrollEnabled(false)
            contentRecyclerView.setShowsPage(isShowsPage(currentPage))

            val screenHeight = DeviceDimensions.getScreenHeight(contentRecyclerView.context.applicationContext)
            val dynamicBottomPadding =  (screenHeight * 0.7f).toInt()
            contentRecyclerView.setPadding(
                contentRecyclerView.paddingLeft,
                contentRecyclerView.paddingTop,
                contentRecyclerView.paddingRight,
                dynamicBottomPadding,
            )
        }
    }

    /**
     * Goes through each direct child of the nav menu and finds its title view by the
     * main_nav_title tag; only a child whose title text equals the sign-in title is shown, or set
     * to GONE so it takes no space.
     */
    private fun setSignInItemVisible(visible: Boolean) {
        val navTitle = context.getString(R.string.main_nav_title)
        val signInTitle = context.getString(R.string.sign_in_title)

        val navMenuView = ContextUtils.getActivity(this)?.getRootView()
            ?.findViewWithTag<ViewGroup>(context.getString(R.string.main_nav_menu))

        navMenuView?.let { menu ->
            for (i in 0 until menu.childCount) {
                val navItem = menu.getChildAt(i)
                val navTitleView = navItem.findViewWithTag<AppCompatTextView>(navTitle)

                if (navTitleView?.text.toString() == signInTitle) {
                    navItem.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Only for non-home titles on television: the toolbar logo becomes focusable and gets the app
     * name as its content description.
     */
    fun updateLogoAccessibility(navBarItem: NavigationModel) {
        if (!navBarItem.title.contains(ScreenName.HOME.value)) {
            val isTelevision: Boolean = context?.let { DeviceUtils.isTelevision(it) } ?: false
            if (isTelevision) {
                findViewById<AppCompatImageView>(R.id.toolbarLogo)?.let { toolbarLogoImageView ->
                    toolbarLogoImageView.isFocusable = true
                    toolbarLogoImageView.contentDescription =
                        toolbarLogoImageView.context.getString(R.string.app_name)
                }
            }
        }
    }

    /**
     * The check runs in a posted runnable, after the current layout pass, and reads contentView at
     * that time. Focus leaves the nav only when the list's child count passes
     * NumberUtils.isPositive.
     */
    private fun scheduleNavFocusClear() {
        val navMenuView = ContextUtils.getActivity(this)?.getRootView()
            ?.findViewWithTag<ViewGroup>(context.getString(R.string.main_nav_menu))

        if (navMenuView != null) {
            navMenuView.post {
                val page = contentView
                if (page != null && NumberUtils.isPositive(
                        page.childCount,
                    )
                ) {
                    navMenuView.clearFocus()
                }
            }
        }
    }

    /**
     * Home gets smooth toolbar scrolling and a 0 offset, My List gets 10 and Shows gets 67; any
     * other page keeps the grid's current alignment. Home and My List are checked against
     * currentPage, and Shows against targetPage.
     */
    private fun applyScrollOffset(targetPage: String?, contentRecyclerView: RecyclerView) {
        scrollableToolbarDelegate.smoothScroll = isCurrentHome()

        if (isCurrentHome()) {
            applyGridAlignmentOffset(contentRecyclerView, 0f)
        } else if (isMyListPage()) {
            applyGridAlignmentOffset(contentRecyclerView, 10f)
        } else if (targetPage?.contains(AboutPage.SHOWS.value) == true) {
            applyGridAlignmentOffset(contentRecyclerView, 67f)
        }
    }


    /**
     * Clones the live constraints so only one connection changes. On home the nav host's top meets
     * the bar's top, so content sits under the bar; on other pages it meets the bar's bottom, and
     * the scroll controller is detached first.
     */
    private fun setTopBarConstraint(isHomePage: Boolean) {
        if (!isHomePage) {
            scrollableToolbarDelegate.detach()
        }

        val mainLayout = ContextUtils.getActivity(this)?.getRootView()
            ?.findViewById<ConstraintLayout>(R.id.mainLayout)
        val set = ConstraintSet().apply { clone(mainLayout) }
        set.connect(
            R.id.lunaNavHostFragment,
            ConstraintSet.TOP,
            R.id.topbar,
            if (isHomePage) ConstraintSet.TOP else ConstraintSet.BOTTOM,
            0,
        )

        set.applyTo(mainLayout)
    }

    private fun getPartnerDetails() {
        (context as? LifecycleOwner)?.let { owner ->
            partnerLogoHandler.getPartners().observe(owner) { model ->
                setPartnerDetail(model)
            }
        }
    }

    /**
     * Only the first partner is used. With a non-empty logo URL the logo is bound with the name as
     * its companion text and description; otherwise only the name is shown. The partner code then
     * goes to the splash login check.
     */
    private fun setPartnerDetail(partnerAttributes: List<PartnerAttributeModel>) {
        val partnerModel = partnerAttributes.firstOrNull()
        val logoUrl = partnerModel?.partnerLogoUrl().orEmpty()
        val providerName = findViewById<AtomText>(R.id.providerName)
        val providerLogo = findViewById<AtomImage>(R.id.providerLogo)
        if (ContextUtils.isNotEmpty(logoUrl)) {
            bindLogo(
                findViewById(R.id.providerLogo),
                providerName,
                logoUrl,
                partnerModel?.name,
            )
            providerLogo?.contentDescription = partnerModel?.name
        } else {
            bindText(providerName, partnerModel?.name)
        }
        sendSplashLoginEvent(partnerModel?.code)
    }

    fun updateTopBarForPage(selectedPage: String?) {
        setTopBarConstraint(isHomePage(selectedPage))
    }

    /**
     * Returns whether a focus request was scheduled, which needs a non-empty currentPage; nav
     * focus is requested 50 ms later, and true is returned even when no nav menu was found.
     */
    fun focusNavMenuDelayed(): Boolean {
        val navMenuView = ContextUtils.getActivity(this)?.getRootView()
            ?.findViewWithTag<ViewGroup>(context.getString(R.string.main_nav_menu))
        return if (ContextUtils.isNotEmpty(currentPage)) {
            navMenuView?.postDelayed({ navMenuView.requestFocus() }, 50)
            true
        } else {
            false
        }
    }

    /**
     * A substring match, so any page name containing the lowercased home string counts as home.
     */
    fun isHomePage(page: String?): Boolean = page?.contains(getLowercaseString(R.string.home)) == true

    fun getLowercaseString(@StringRes resId: Int): String = ContextUtils.getActivity(this)?.getString(resId).toString().lowercase(Locale.getDefault())

    fun isCurrentHome(): Boolean = currentPage?.contains(AboutPage.HOME.value) == true

    fun isMyListPage(): Boolean = currentPage?.contains(AboutPage.MYLIST.value) == true

    /**
     * For example "shows" is true and "favorite-shows" is false.
     */
    fun isShowsPage(page: String?): Boolean = page?.contains("shows") == true && !page.contains("favorite")

    /**
     * True only when adapter position 0 is laid out, is the hidden links component, and is GONE.
     */
    fun hasHiddenLinksFirst(): Boolean {
        val firstView = getPageContent()?.layoutManager?.findViewByPosition(0)

        return firstView?.id == R.id.hidden_links_component &&
                firstView.visibility == View.GONE
    }

    /**
     * With a hidden first row, positions 0 to 2 still count as the top and send focus to the nav;
     * otherwise only position 0 does. For example, selected position 2 focuses the nav with hidden
     * links but scrolls to 0 without them. A list that is not a VerticalGridView counts as
     * position 0.
     */
    fun scrollOrFocusNav() {
        val gridView = contentView as? VerticalGridView

        val selectedPos = gridView?.selectedPosition ?: 0

        when {
            hasHiddenLinksFirst() &&
                    selectedPos <= 2 ->
                focusNavMenuDelayed()

            selectedPos == 0 ->
                focusNavMenuDelayed()

            else ->
                contentView?.scrollToPosition(0)
        }
    }

    /**
     * Returns null when navBar is null, because forEach yields Unit and the elvis only fires on a
     * null receiver. Returns true when any child has a visible tagged title, and false otherwise.
     */
    fun isNavMainItemVisible(navBar: ViewGroup?): Boolean? {
        val mainNavTitle = context.getString(R.string.main_nav_title)

        navBar?.children?.forEach {
            it.findViewWithTag<AppCompatTextView>(mainNavTitle)?.let { textView ->
                if (textView.visibility == View.VISIBLE) {
                    return true
                }
            }
        } ?: return null

        return false
    }

    /**
     * Shown only when the context is a BaseActivity; the fragment class name is used as the
     * transaction tag.
     */
    fun showExitConfirmation() {
        (context as? BaseActivity)?.supportFragmentManager?.let { fragmentManager ->
            val exitConfirmationFragment = ExitConfirmationFragment.newInstance(
                message = ContextUtils.getActivity(this)?.getString(R.string.are_you_sure_you_want_to_exit),
                positiveAction = R.string.exit,
                negativeAction = R.string.cancel,
                autoTrackActionEnabled = true,
            )
            exitConfirmationFragment.show(fragmentManager, ExitConfirmationFragment::class.java.name)
        }
    }

    /**
     * Fires at most once per SSO login: the flag is cleared before tracking, so later partner
     * updates do not repeat the event, and a null partner code sends nothing.
     */
    private fun sendSplashLoginEvent(itemAlias: String?) {
        if (itemAlias != null && splashScreenSharedPreferences.isSsoLoginComplete()) {
            splashScreenSharedPreferences.clearSsoLoginComplete()
            viewModel.trackAuthenticationAction(
                AuthenticationPayload.ActionType.LOGIN,
                itemAlias,
                ScreenName.SPLASH.value,
            )
        }
    }

    /**
     * Shown as a dialog through the activity's fragment manager, and only when the activity is a
     * FragmentActivity.
     */
    fun showSignInFragment() {
        val signInFragment = SignInFragment.newInstance(
            authEntryPoint = AuthEntryPoint.MAIN_MENU,
        )
        ((ContextUtils.getActivity(this)) as? FragmentActivity)?.supportFragmentManager?.let { fragmentManager ->
            signInFragment.show(fragmentManager, signInFragment.tag)
        }
    }

    fun showToolTip() {
        ContextUtils.getActivity(this)?.let { activity ->
            (activity as? LifecycleOwner)?.let {
                // Passes the cached tooltip widget, which may be null, and the activity as
                // lifecycle owner on every page load.
                toolTipController.attach(it, toolTipWidget, 200)
            }
        }
    }


    /**
     * Looks at the first attached child, which is the topmost row on screen and not always adapter
     * position 0. A HighlightTabbedView sends focus to the nav. A LiveHighlightWidget does so only
     * when the selected position is below 2, and otherwise the list jumps to the top.
     */
    fun handleHighlightNavigation() {
        val recyclerView = contentView
        recyclerView?.layoutManager?.getChildAt(0)?.let { targetContainer ->

            if (targetContainer is HighlightTabbedView) {
                focusNavMenuDelayed()
            } else if (targetContainer is LiveHighlightWidget) {
                val currentSelectedItem=(recyclerView as VerticalGridView).selectedPosition
                val targetIndex =  2
                if(currentSelectedItem < targetIndex){
                    focusNavMenuDelayed()
                }else{
                    recyclerView.scrollToPosition(0)
                }

            }
        }
    }



    /**
     * Falls back to the toolbar title when no page has loaded. Branches are tested in order with
     * substring matches, so a name matching several takes the first. On home, a grid that is not
     * translated hands focus to the nav; a translated one is reset and scrolled to the top, so a
     * second back then reaches the nav.
     */
    fun handleNavBack() {
        if (currentPage == null) {
            currentPage = title.toString()
        }

        when {
            currentPage?.contains(getLowercaseString(R.string.home)) == true &&
                ContextUtils.isVerticalGridViewFocusable(getPageContent()) -> {
                getPageContent()?.let { gridView ->
                    if (gridView.translationY == 0f) {
                        focusNavMenuDelayed()
                    } else {
                        gridView.translationY = 0f
                        gridView.scrollToPosition(0)
                    }
                }
            }

            currentPage?.contains(getLowercaseString(R.string.tv_live_now)) == true -> {
                handleHighlightNavigation()
            }

            currentPage?.contains(AboutPage.MYLIST.value) == true -> {
                (ContextUtils.getActivity(this)?.getRootView()?.findViewWithTag<View>(
                    context.getString(R.string.settingsRootView),
                )?.let { FragmentManager.findFragment<Fragment>(it) } as? SettingsFragment)?.handleBackPress()
            }

            currentPage?.contains(getLowercaseString(R.string.shows)) == true -> {
                scrollOrFocusNav()
            }
            currentPage=="/search"->{
                (ContextUtils.getActivity(this)?.getRootView()?.findViewWithTag<View>(
                    context.getString(R.string.searchRootView),
                )?.let { FragmentManager.findFragment<Fragment>(it) } as? SearchFragment)?.handleBackPress()
            }
            else -> {
                focusNavMenuDelayed()
            }

        }
    }

    /**
     * Television only. The work is posted so it runs after the nav children are laid out, and each
     * child's description is rebuilt from its title text and its selected state.
     */
    fun postNavMenuDescriptions() {
        if (context?.let { DeviceUtils.isTelevision(it) } == true) {
            ContextUtils.getActivity(this)?.getRootView()?.let { rootView ->
                rootView.post {
                    rootView.findViewWithTag<ViewGroup>(rootView.context.getString(R.string.main_nav_menu))?.forEach { navChildView ->
                        navChildView.findViewById<AppCompatTextView>(R.id.navTitle)?.text?.toString()
                            .orEmpty()
                            .let {
                                navChildView.contentDescription =
                                    getNavTitleDescription(
                                        navChildView.isSelected,
                                        it,
                                    )
                            }
                        val customActionDescription =
                            rootView.context.getString(R.string.action_button)
                        navChildView.safeFragmentAccess(customActionDescription)
                    }
                }
            }
        }
    }

    /**
     * Returns the title unchanged unless the item is selected and accessibility is on; then it is
     * formatted into the selected_text string, or becomes empty when no activity is found.
     */
    fun getNavTitleDescription(
        isSelected: Boolean,
        navTitle: String?,
    ): String? {
        var finalNavTitle = navTitle
        if (isSelected && ContextUtils.isAccessibilityEnabled(context)) {
            finalNavTitle = ContextUtils.getActivity(this)
                ?.getString(R.string.selected_text, finalNavTitle).orEmpty()
        }
        return finalNavTitle
    }
}
