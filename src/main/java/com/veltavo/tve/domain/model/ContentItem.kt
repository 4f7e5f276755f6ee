package com.veltavo.tve.domain.model

import androidx.annotation.StringRes

/**
 * An entry of a links menu (account menu): its title and the route it opens.
 */
open class ContentItem(open val title: String?, open val route: String?)

/**
 * A link to a page of the app, by path.
 */
data class DescribedContentItem(
    val path: String,
    override val title: String,
    val alias: String?,
) : ContentItem(title, path) {
    val destinationUrl: String get() = path
    /** What a menu click sends for the link: its alias (the article it opens), else its title. */
    val label: String get() = alias ?: title
}

/**
 * A link to an outside web address.
 */
data class ExternalLink(
    val url: String,
    override val title: String,
    val alias: String?,
) : ContentItem(title, null) {
    val linkUrl: String get() = url
}

/**
 * An entry the app can't open; its title is a string resource.
 */
data class UnsupportedContentItem(@StringRes val titleResId: Int) : ContentItem(null, null)

/**
 * A click in a links menu: an app menu item by position, or a link that opens an article.
 */
sealed class MenuAction {
    data class MenuItemSelected(val position: Int, val title: String?) : MenuAction()
    data class MenuOpenLink(val articleId: String) : MenuAction()
}

/**
 * The sign-in state as the screens see it.
 */
sealed class AuthState {
    object Idle : AuthState()
    object LoggedIn : AuthState()
    object LoggedOut : AuthState()
}
