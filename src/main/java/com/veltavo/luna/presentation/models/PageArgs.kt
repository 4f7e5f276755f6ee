package com.veltavo.luna.presentation.models

import android.os.Bundle
import com.veltavo.luna.data.models.Page
import com.veltavo.luna.templateengine.PageLoadRequest

/**
 * The arguments of a page fragment: the request, an already loaded page, and whether the request
 * is new (not a return to a page shown before).
 */
class PageArgs(private val request: PageLoadRequest, private val page: Page?, private val newRequest: Boolean) {

    fun pageLoadRequest(): PageLoadRequest = request
    fun page(): Page? = page
    fun isNewRequest(): Boolean = newRequest
    fun pageInfo(): Page.Info = Page.Info(request.pageName(), request.path())

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable(REQUEST, request)
        putSerializable(PAGE, page?.let { PageHolder(it) })
        putBoolean(NEW_REQUEST, newRequest)
    }

    private class PageHolder(@Transient val page: Page) : java.io.Serializable

    companion object {
        private const val REQUEST = "PageArgs.REQUEST"
        private const val PAGE = "PageArgs.PAGE"
        private const val NEW_REQUEST = "PageArgs.NEW_REQUEST"

        fun fromBundle(bundle: Bundle) = PageArgs(
            bundle.getParcelable(REQUEST) ?: PageLoadRequest(),
            (bundle.getSerializable(PAGE) as? PageHolder)?.page,
            bundle.getBoolean(NEW_REQUEST, true),
        )
    }
}
