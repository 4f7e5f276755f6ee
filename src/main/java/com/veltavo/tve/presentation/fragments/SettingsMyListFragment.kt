package com.veltavo.tve.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.veltavo.luna.presentation.pagerenderer.LunaPageLoaderBaseFragment
import com.veltavo.scitve.R

/**
 * The My List page of the account menu. Its root carries the `setting_my_list_tag` tag, by which the
 * My List rails find this fragment to share its ErrorViewModel (they report whether the list has
 * items; an empty list shows the `layout_no_saved_items` row).
 */
class SettingsMyListFragment : LunaPageLoaderBaseFragment() {

    override var pageContainer: ViewGroup? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also {
            it.tag = getString(R.string.setting_my_list_tag)
            pageContainer = it
        }
}
