package com.veltavo.luna.data.models

/**
 * The kind of a video.
 */
enum class VideoType {
    EPISODE, CLIP, LIVE, LISTING, STANDALONE;

    /** The name the service gives the kind. */
    val apiName: String get() = name
}
