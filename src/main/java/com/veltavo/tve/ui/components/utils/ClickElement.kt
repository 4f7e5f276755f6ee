/*
 * Each constant carries a lowercase, hyphenated string for click events. BACKBUTTON, MYLIST and
 * REMOVE_FROM_CONTINUE_WATCHING use the same strings as the AboutPage constants of the same names,
 * so a click and the page it leads to are reported under one name.
 */
package com.veltavo.tve.ui.components.utils

/**
 * The element names sent with click events; value is the name as reported.
 */
enum class ClickElement(val value: String) {
    BACKBUTTON("back-button"),
    BUTTON("button"),
    CANCEL("cancel"),
    CHANNELPICKER("channel-picker"),
    CLOSE("close"),
    CLOSEDCAPTION("closed-caption"),
    CMP("cmp"),
    ENDCARD("end-card"),
    EXIT("exit"),
    FAVBUTTON("fav-button"),
    FORWARD("forward"),
    FULLSCREEN("fullscreen"),
    INFOBUTTON("info-button"),
    LESS("less"),
    LINK_TV_PROVIDER("link-tv-provider"),
    LOADMORE("load-more"),
    MORE("more"),
    MYLIST("my-list"),
    NONE("none"),
    PAUSE("pause"),
    PLAY("play"),
    PLAYBUTTON("play-button"),
    REMOVE("remove"),
    REMOVE_FROM_CONTINUE_WATCHING("remove-from-continue-watching"),
    REWIND("rewind"),
    SCRUB("scrub"),
    SEASONPICKER("season-picker"),
    SELECTAUDIO("select-audio"),
    SKIPFWD("skip-forward"),
    SKIPINTRO("skip-intro"),
    SKIPRECAP("skip-recap"),
    WATCHBUTTON("watch-button")
}
