/*
 * Turns lists of shows and videos into rows appended to a MatrixCursor. Each row has seven
 * columns: id, title, content id, first image URL, year, duration in milliseconds and a content
 * URI. The two writer objects walk their list in order, build each row with showRow or videoRow,
 * and return the cursor they were given.
 */
package com.veltavo.tve.ui.components.mapper

import android.database.MatrixCursor
import com.veltavo.luna.data.models.ImageSource
import com.veltavo.luna.data.models.Show
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.data.models.ContentItem
import java.util.concurrent.TimeUnit

internal val videoRowsWriter: (MatrixCursor, List<Video>) -> MatrixCursor = VideoCursorWriter

internal val showRowsWriter: (MatrixCursor, List<Show>) -> MatrixCursor = ShowCursorWriter

private object ShowCursorWriter : (MatrixCursor, List<Show>) -> MatrixCursor {
    override fun invoke(
        cursor: MatrixCursor,
        showsList: List<Show>
    ): MatrixCursor {
        showsList.forEach { show -> cursor.addRow(showRow(shows = show)) }
        return cursor
    }
}

private object VideoCursorWriter : (MatrixCursor, List<Video>) -> MatrixCursor {
    override fun invoke(
        cursor: MatrixCursor,
        videoList: List<Video>
    ): MatrixCursor {
        videoList.forEach { video -> cursor.addRow(videoRow(video = video)) }
        return cursor
    }
}

// Show rows use a fixed year and a fixed duration of 9:56.
fun showRow(shows: Show) = arrayOf<Any?>(
    shows.id,
    shows.title,
    shows.contentId,
    shows.images.getOrNull(0)?.url,
    2007,
    (TimeUnit.MINUTES.toMillis(9L) + TimeUnit.SECONDS.toMillis(56L)).toInt(),
    contentUri(shows)
)

/**
 * Unlike show rows, the duration column takes the video's own durationMillis; the year column
 * keeps the same fixed value.
 */
fun videoRow(video: Video) = arrayOf<Any?>(
    video.id,
    video.name,
    video.contentId,
    video.images.getOrNull(0)?.url,
    2007,
    video.durationMillis,
    contentUri(video)
)

/**
 * A Video takes its URI from its image URL, and any other item is cast to Show.
 */
private fun contentUri(item: ContentItem?): String {
    return if (item is Video) {
        "content://${videoSlug(item)}"
    } else {
        "content://${showSlug(item as Show)}"
    }
}

private fun showSlug(item: Show) = item.slug?.takeIf { it.isNotEmpty() }?.substring(1) ?: ""

private fun videoSlug(item: Video) = (item.imageSource as? ImageSource.ImageUrl)?.url
    ?.takeIf { it.isNotEmpty() }?.substring(1) ?: ""
