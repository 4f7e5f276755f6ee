package com.veltavo.luna.features.videoplugins

import io.reactivex.Observable

/**
 * An event a video-plugin tracker hands to the player's plugins: a name and its payload.
 */
interface VideoPluginEvent {
    val id: String
    val data: Any
}

/**
 * A tracker the video plugins feature holds; the player's plugins subscribe to its events.
 */
interface VideoPluginEventSource<T : VideoPluginEvent> {
    fun observeEvents(): Observable<T>
}
