package com.veltavo.luna.tv.templateengine

import android.view.View
import com.veltavo.luna.templateengine.focus.FocusHelper
import com.veltavo.luna.utils.ContextProvider

/**
 * Moves focus to a page's content with the D-pad in mind: the view itself, or its first focusable
 * child.
 */
class ComponentFocusHelperTv(private val contextProvider: ContextProvider) : FocusHelper {
    override fun requestFocus(view: View?): Boolean =
        view?.requestFocus() == true || view?.getFocusables(View.FOCUS_DOWN)?.firstOrNull()?.requestFocus() == true
}
