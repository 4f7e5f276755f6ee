package com.veltavo.luna.data.models

/**
 * Where an image comes from: a URL, or nothing usable.
 */
sealed class ImageSource {
    data class ImageUrl(val url: String) : ImageSource()
    object Other : ImageSource()

    /** A kind of image the app draws itself (e.g. a placeholder). */
    sealed class Type : ImageSource() {
        object Default : Type()
    }
}

/** A genre or label of a show or video. */
data class ContentBadge(val id: String, val name: String) {
    val text: String get() = name
    val label: String get() = name
}

/** A content advisory (rating descriptor) of a video. */
data class ContentDescriptor(val id: String, val name: String) {
    val text: String get() = name
}
