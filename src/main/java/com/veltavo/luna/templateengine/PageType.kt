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

    object Default : WithToolbar("default") { private fun readResolve(): Any = Default }
    object Main : WithToolbar("main") { private fun readResolve(): Any = Main }
    object Regular : WithToolbar("regular") { private fun readResolve(): Any = Regular }
    object Link : WithToolbar("link") { private fun readResolve(): Any = Link }
    object ALIAS : WithToolbar("alias") { private fun readResolve(): Any = ALIAS }
    object DeepLink : PageType("deeplink") { private fun readResolve(): Any = DeepLink }
    object SHOW : Detail("show") { private fun readResolve(): Any = SHOW }

    override fun toString(): String = id
}

/** The kind of data a page request names. */
enum class PageType2 { URL, SHOW, VIDEO, CHANNEL, ALIAS }

/** What the page name of a request identifies. */
enum class PageIdentifierType { URL, ID, ALIAS }
