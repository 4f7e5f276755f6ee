package com.veltavo.luna.presentation.pagerenderer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.presentation.models.PageArgs
import com.veltavo.luna.templateengine.PageLoadRequest

/**
 * Shows one page: its page view fills the fragment.
 */
class LunaPageFragment : LunaPageLoaderBaseFragment() {

    override var pageContainer: ViewGroup? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { pageContainer = it }

    override fun onDestroyView() {
        super.onDestroyView()
        pageContainer = null
    }

    companion object {
        fun newInstance(request: PageLoadRequest, page: Page? = null, newRequest: Boolean = true) =
            LunaPageFragment().apply { arguments = PageArgs(request, page, newRequest).toBundle() }
    }
}
