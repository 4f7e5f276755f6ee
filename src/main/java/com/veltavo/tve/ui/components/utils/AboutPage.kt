package com.veltavo.tve.ui.components.utils

/**
 * Page names: value is the name reported and matched in routes, id the alias part, path the route part.
 */
enum class AboutPage(val value: String, val id: String = value, val path: String = "/$value") {
    ABOUT("about"),
    BACKBUTTON("back-button"),
    CONTENTGRID("content-grid"),
    EPISODELIST("episode-list"),
    EXIT_MODAL("exit-modal"),
    HOME("home"),
    LINKMENU("link-menu"),
    MYLIST("my-list"),
    MYLIST_CARD_LINK("my-list-card-link", path = "/my-list"),
    REMOVE_FROM_CONTINUE_WATCHING("remove-from-continue-watching"),
    SHOW("show", path = "/show/"),
    SHOWHERO("show-hero"),
    SHOWS("shows")
}
