/*
 * Forwards each player action to the plugin manager, which sends it to the events collector and
 * then every registered plugin.
 */
package com.veltavo.tve.eventtracker.videoplayer.handler

import com.veltavo.tve.eventtracker.videoplayer.model.VideoPlayerPayload
import com.veltavo.tve.eventtracker.plugin.EventPluginManager

/**
 * Sends videoplayer events to the events collector.
 */
class VideoPlayerHandler(private val plugins: EventPluginManager) {
    fun handle(payload: VideoPlayerPayload) {
        plugins.publish("videoplayer", payload)
    }
}
