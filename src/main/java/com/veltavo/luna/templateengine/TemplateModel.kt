package com.veltavo.luna.templateengine

import android.content.Context
import android.view.View

/**
 * Makes a view shown while moving from one page to another (e.g. the loading shimmer).
 */
interface TemplateModel {
    fun createView(context: Context, targetPage: String?, sourcePage: String?): View
}
