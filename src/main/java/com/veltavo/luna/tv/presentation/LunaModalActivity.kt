package com.veltavo.luna.tv.presentation

import com.veltavo.luna.presentation.BaseActivity

/**
 * Shows one page (a show, a video) over the main screen; the request comes in the
 * [PAGE_LOAD_REQUEST] extra.
 */
open class LunaModalActivity : BaseActivity() {
    companion object {
        const val PAGE_LOAD_REQUEST = "LunaModalActivity.PAGE_LOAD_REQUEST"
    }
}
