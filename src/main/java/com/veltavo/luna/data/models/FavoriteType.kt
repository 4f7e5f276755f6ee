package com.veltavo.luna.data.models

/**
 * What kind of item is added to or removed from My List: a show ([Program] is its second name), or a
 * video ([Video], or any other item, [Default]).
 */
sealed class FavoriteType(val name: String) {
    object Show : FavoriteType("Show")
    object Video : FavoriteType("Video")
    object Default : FavoriteType("Default")

    fun toApiString(): String = if (this == Show) "show" else "video"

    override fun toString(): String = name

    companion object {
        /** A programme: the show, as the favourites cache names it. */
        val Program: FavoriteType get() = Show
        /** [Show], by the name some callers give it. */
        val SHOW: FavoriteType get() = Show
    }
}
