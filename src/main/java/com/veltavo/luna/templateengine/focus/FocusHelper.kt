package com.veltavo.luna.templateengine.focus

import android.view.View

/**
 * Moves focus to the content of a page.
 */
interface FocusHelper {
    fun requestFocus(view: View?): Boolean
}
