package com.veltavo.luna.tv.presentation

import android.os.Bundle
import com.veltavo.luna.presentation.PageRouter
import com.veltavo.luna.LunaActivity
import com.veltavo.luna.R
import com.veltavo.luna.presentation.LunaModalActivityToolbar
import com.veltavo.luna.presentation.pagerenderer.LunaPageFragment
import com.veltavo.luna.templateengine.PageLoadRequest

/**
 * Shows one page (a show, a video) over the main screen; the request comes in the
 * [PAGE_LOAD_REQUEST] extra.
 */
open class LunaModalActivity : LunaActivity(), PageRouter {

    override val toolbar: LunaModalActivityToolbar?
        get() = findViewById(R.id.modalToolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.luna_modal_activity)
        val request = intent.getParcelableExtra<PageLoadRequest>(PAGE_LOAD_REQUEST) ?: PageLoadRequest()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.modalPageContainer, LunaPageFragment.newInstance(request))
                .commit()
        }
    }

    /** A page asked for from this page opens in a new modal over it. */
    override fun route(request: PageLoadRequest): Boolean = false

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (toolbar?.onBackPressed() != true) super.onBackPressed()
    }

    companion object {
        const val PAGE_LOAD_REQUEST = "LunaModalActivity.PAGE_LOAD_REQUEST"
    }
}
