package com.veltavo.luna.templateengine

import java.io.Serializable

/**
 * How a page is opened; [toString] gives its id ("show" for [SHOW]).
 */
sealed class PageType(private val id: String) : Serializable {
    /** Pages shown with the toolbar. */
    open class WithToolbar(id: String) : PageType(id)

    /** Detail pages (a show), opened in the modal activity. */
    open class Detail(id: String) : PageType(id)

    object Default : WithToolbar("default")
    object Main : WithToolbar("main")
    object Regular : WithToolbar("regular")
    object Link : WithToolbar("link")
    object ALIAS : WithToolbar("alias")
    object DeepLink : PageType("deeplink")
    object SHOW : Detail("show")

    override fun toString(): String = id
}

/** The kind of data a page request names. */
enum class PageType2 { URL, SHOW, VIDEO, CHANNEL, ALIAS }

/** What the page name of a request identifies. */
enum class PageIdentifierType { URL, ID, ALIAS }
