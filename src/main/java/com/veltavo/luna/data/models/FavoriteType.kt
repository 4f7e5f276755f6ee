package com.veltavo.luna.data.models

/**
 * What kind of item is added to or removed from My List: a show, or a video ([Video], an episode
 * [Program], or any other item, [Default]).
 */
enum class FavoriteType {
    Show, Video, Program, Default;

    fun toApiString(): String = if (this == Show) "show" else "video"

    companion object {
        /** [Show], by the name some callers give it. */
        val SHOW: FavoriteType get() = Show
    }
}
