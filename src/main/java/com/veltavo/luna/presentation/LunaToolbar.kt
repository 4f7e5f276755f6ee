package com.veltavo.luna.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.veltavo.luna.domain.models.NavigationModel
import com.veltavo.luna.templateengine.PageType

/**
 * The toolbar of a Luna activity; told when a page is shown ([onPageLoaded], with the page's list)
 * and when it goes ([onPageCleared]).
 */
open class LunaToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    Toolbar(context, attrs, defStyle) {

    /** The list of the page shown, if any. */
    @get:JvmName("currentPageContent")
    protected var pageContent: RecyclerView? = null
        private set

    /** The list of the page shown, if any. */
    fun getPageContent(): RecyclerView? = pageContent

    /** Tells the toolbar that a page was loaded. */
    fun setupToolbar(requestContext: PageType?, targetPage: String, content: RecyclerView?) {
        onPageLoaded(requestContext, targetPage, content)
    }

    open fun onPageLoaded(requestContext: PageType?, targetPage: String, content: RecyclerView?) {
        pageContent = content
    }

    /** Tells the toolbar that the page went. */
    fun clearToolbar() {
        onPageCleared()
    }

    open fun onPageCleared() {
        pageContent = null
    }

    /** Gives true when the toolbar handled the back press. */
    open fun onBackPressed(): Boolean = false
}

/**
 * The toolbar of the home screen; also told when a navigation item is chosen.
 */
open class LunaMainActivityToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LunaToolbar(context, attrs, defStyle) {

    /** Gives true when the toolbar handled the back press ([isAppExiting]: back on the root page). */
    open fun onBackPressed(isAppExiting: Boolean): Boolean = false

    open fun onNavItemSelected(navBarItem: NavigationModel) {}
}

/**
 * The toolbar of the modal (detail page) activity.
 */
open class LunaModalActivityToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LunaToolbar(context, attrs, defStyle)
