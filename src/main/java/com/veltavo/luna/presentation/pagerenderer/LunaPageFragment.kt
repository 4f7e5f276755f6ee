package com.veltavo.luna.presentation.pagerenderer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.features.EventsFeature
import com.veltavo.luna.features.PageFeature
import com.veltavo.luna.features.ProgressFeature
import com.veltavo.luna.presentation.models.PageArgs
import com.veltavo.luna.presentation.models.PageErrorState
import com.veltavo.luna.presentation.models.PageModelState
import com.veltavo.luna.templateengine.PageLoadRequest
import org.koin.android.ext.android.inject

/**
 * Shows one page: its page view fills the fragment; while the page fails to load, the error overlay
 * of the page feature covers it, and its retry loads the page again.
 */
class LunaPageFragment : LunaPageLoaderBaseFragment() {

    private val pageFeature: PageFeature by inject()
    private val eventsFeature: EventsFeature by inject()
    private val progressFeature: ProgressFeature by inject()
    private var progressView: View? = null
    private var root: FrameLayout? = null
    private var errorView: View? = null

    override var pageContainer: ViewGroup? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        // A ConstraintLayout, as the hero banner sets its margin on the page list's ConstraintLayout params.
        pageContainer = ConstraintLayout(inflater.context).also { frame.addView(it) }
        root = frame
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.errors.observe(viewLifecycleOwner) { showError(it) }
        stateLiveData.observe(viewLifecycleOwner) { state ->
            if (state is PageModelState.PageLoadState) showError(PageErrorState.None)
            showProgress(state == PageModelState.Loading)
            eventsFeature.getListeners().forEach { it.onStateChanged(state) }
        }
    }

    /** The progress (shimmer) view of the progress feature covers the page while it loads. */
    private fun showProgress(show: Boolean) {
        val frame = root ?: return
        progressView?.let { frame.removeView(it) }
        progressView = null
        if (!show) return
        val request = arguments?.let { PageArgs.fromBundle(it).pageLoadRequest() }
        progressView = progressFeature.progressViewFactory?.createView(frame.context, request?.path(), request?.pageParentName)
            ?.also { frame.addView(it) }
    }

    private fun showError(state: PageErrorState?) {
        val frame = root ?: return
        errorView?.let { frame.removeView(it) }
        errorView = null
        if (state == null || state == PageErrorState.None) return
        errorView = pageFeature.errorViewFactory?.createView(frame, state) { viewModel.reloadPage() }
            ?.also {
                frame.addView(it)
                it.restoreDefaultFocus() // the overlay's own choice (Retry), else its first focusable
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pageContainer = null
        root = null
        errorView = null
        progressView = null
    }

    companion object {
        fun newInstance(request: PageLoadRequest, page: Page? = null, newRequest: Boolean = true) =
            LunaPageFragment().apply { arguments = PageArgs(request, page, newRequest).toBundle() }
    }
}
