package com.veltavo.tve.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.veltavo.luna.presentation.LunaWebAuthActivity
import com.veltavo.luna.presentation.models.PageArgs
import com.veltavo.luna.presentation.viewmodel.AuthMode
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.PageType
import com.veltavo.scitve.R
import com.veltavo.tve.databinding.MenuListBinding
import com.veltavo.tve.databinding.ProviderSettingBinding
import com.veltavo.tve.domain.model.ContentItem
import com.veltavo.tve.domain.model.DescribedContentItem
import com.veltavo.tve.eventmanager.screeneventtriggers.LinkMenuEventTrigger
import com.veltavo.tve.presentation.MenuAdapter
import com.veltavo.tve.presentation.interfaces.ActionListener
import com.veltavo.tve.presentation.views.model.ProgressBarState
import com.veltavo.tve.television.presentation.viewmodels.AccountMenuViewModel
import com.veltavo.tve.television.presentation.viewmodels.AccountViewModel
import com.veltavo.tve.ui.components.utils.AboutPage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The account ("More") tab: the account menu from the service, and the chosen article (or the My List page) beside it;
 * the TV provider setting signs in on the web sign-in page, or signs out when signed in.
 */
class SettingsFragment : TrackedFragment() {

    private val viewModel: AccountMenuViewModel by viewModel()
    private val accountViewModel: AccountViewModel by viewModel()
    private val linkMenuEventTrigger by inject<LinkMenuEventTrigger>()
    private var binding: MenuListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        loadTimer.setContentLoadStartTimestamp()
        return inflater.inflate(R.layout.menu_list, container, false).apply {
            tag = getString(R.string.settingsRootView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menuList = MenuListBinding.bind(view).also { binding = it }
        menuList.gridMenuList.adapter = MenuAdapter(
            viewLifecycleOwner,
            viewModel::onMenuItemClick,
            viewModel.getLinksData(),
            -1, // nothing chosen until an item is opened (nothing shows beside the menu yet)
            // Down from the menu moves into the article shown (its consent button, else its text).
            { if (it == ProgressBarState.Idle) onDownFromMenu() },
            linkMenuEventTrigger,
        )
        viewModel.getArticleData().observe(viewLifecycleOwner) { article ->
            val myList = myListAt(article.sortPosition?.toIntOrNull())?.takeIf { article.documentId.isEmpty() }
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.frameContainerAccount,
                    if (myList != null) myListPage(myList) else SettingsArticleFragment().apply {
                        arguments = Bundle().apply {
                            putString("settings_article", article.body)
                            putString("settings_alias", article.sortPosition)
                        }
                    },
                )
                .commit()
            menuList.frameContainerAccount.visibility = View.VISIBLE
            layOutFor(myList != null)
        }
        // Started with "account" 1 (the mylist link, the My List card): More opens on its My List item, once,
        // as a click on it does (the menu marks it and shows its page).
        viewModel.getLinksData().observe(viewLifecycleOwner) { links ->
            val intent = requireActivity().intent
            val index = links.indexOfFirst { isMyList(it) }
            if (intent.getIntExtra("account", 0) == 1 && index >= 0) {
                intent.putExtra("account", 0)
                // (after the menu's layout pass, which the click's rebind must not come into)
                menuList.gridMenuList.setSelectedPosition(index) { holder -> holder.itemView.post { holder.itemView.performClick() } }
            }
        }
        bindProviderSetting(ProviderSettingBinding.bind(view.findViewById<View>(R.id.providerSetting)!!))
        viewModel.loadAccountLinks()
        val contentLoadTime = loadTimer.getContentLoadTime()
        loadTimer.setScreenPaintStartTimestamp()
        view.post { viewModel.trackAccountScreen(contentLoadTime, loadTimer.getScreenPaintTime()) }
    }

    private fun bindProviderSetting(provider: ProviderSettingBinding) {
        val button = provider.btnLinkProviderSetting
        accountViewModel.user.observe(viewLifecycleOwner) { user ->
            button.setText(if (user?.isLoggedIn() == true) R.string.sign_out_title else R.string.linkTv_provider)
        }
        button.setOnClickListener {
            if (accountViewModel.getCurrentUser().isLoggedIn()) accountViewModel.logout()
            else LunaWebAuthActivity.start(requireActivity(), AuthMode.Login)
        }
    }

    /** The account menu's My List item (a service link to the My List page) at [position], if it is one. */
    private fun myListAt(position: Int?): DescribedContentItem? =
        viewModel.getLinksData().value?.getOrNull(position ?: -1)?.takeIf { isMyList(it) } as? DescribedContentItem

    private fun isMyList(item: ContentItem) =
        item is DescribedContentItem && item.path == AboutPage.MYLIST_CARD_LINK.path

    /** The My List page, as the side navigation showed it, in the article's place. */
    private fun myListPage(link: DescribedContentItem) = SettingsMyListFragment().apply {
        arguments = PageArgs(PageLoadRequest(pageName = link.title, path = link.path, pageType = PageType.Main), null, true).toBundle()
    }

    /**
     * The My List page goes below the menu, across the width beside the TV provider setting (in the half beside the
     * menu its rails and message were cut); an article stays in the half beside the menu.
     */
    private fun layOutFor(myList: Boolean) {
        val menuList = binding ?: return
        (menuList.gridMenuList.parent as LinearLayout).orientation = if (myList) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        listOf(menuList.gridMenuList, menuList.frameContainerAccount).forEach {
            it.layoutParams = LinearLayout.LayoutParams(
                if (myList) ViewGroup.LayoutParams.MATCH_PARENT else 0, ViewGroup.LayoutParams.WRAP_CONTENT, if (myList) 0f else 1f,
            )
        }
    }

    /** Down from the menu moves into what is shown beside it: the article's action, or the My List page. */
    private fun onDownFromMenu() {
        when (val shown = childFragmentManager.findFragmentById(R.id.frameContainerAccount)) {
            is ActionListener -> shown.onAction()
            is SettingsMyListFragment -> shown.view?.requestFocus()
        }
    }

    fun requestContentFocus() {
        binding?.gridMenuList?.requestFocus()
    }

    fun onMoreNavItemSelected() {
        viewModel.loadAccountLinks()
    }

    /** Closes a shown article first; returns whether Back was used here. */
    fun handleBackPress(): Boolean {
        val article = childFragmentManager.findFragmentById(R.id.frameContainerAccount) ?: return false
        childFragmentManager.beginTransaction().remove(article).commit()
        binding?.frameContainerAccount?.visibility = View.GONE // nothing chosen: the menu has the row
        layOutFor(false)
        requestContentFocus()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
