/*
 * Builds the display strings for a video card from a nullable VideoCardModel: the content-rating
 * line, season and episode labels, the title, runtime, air dates, watch progress and air time.
 * Most functions return an empty string when the receiver or a key field is null, so callers can
 * bind the result directly. The functions build on each other: titleLabel uses episodeReference,
 * contentRatingLine uses runtimeText and airDateShort, and episodeLabel falls back to
 * seasonEpisodeLabel, which uses formatSeasonEpisode. Wherever a season is known but the episode
 * number is missing, episode 1 is passed to the format.
 */
package com.veltavo.tve.extensions

import android.content.Context
import com.veltavo.common.datetime.DateTimeFormats
import com.veltavo.common.datetime.TimeFormatter
import com.veltavo.common.isValidEpisode
import com.veltavo.scitve.R
import com.veltavo.tve.ui.components.models.VideoCardModel
import com.veltavo.tve.ui.components.utils.DateFormatUtils
import java.util.concurrent.TimeUnit

/**
 * Every branch fills the same four-slot resource. isRatingOnly is checked before hasAirDate, so a
 * rating-only card never shows a date. The full branch puts the runtime first and shifts the other
 * parts right. Each optional part carries a two-space prefix only when it is present, so absent
 * parts add no gap.
 */
fun VideoCardModel?.contentRatingLine(context: Context) = this?.let {
    when {
        isRatingOnly -> context.getString(
            R.string.standard_card_content_rating,
            this.contentRating ?: "",
            contentDescriptor?.let { "  $it" } ?: "",
            "",
            ""
        )
        hasAirDate -> context.getString(
            R.string.standard_card_content_rating,
            this.contentRating ?: "",
            contentDescriptor?.let { "  $it" } ?: "",
            this.airDateShort()?.let { "  $it" } ?: "",
            ""
        )
        else -> context.getString(
            R.string.standard_card_content_rating,
            this.runtimeText(context),
            this.contentRating?.let { "  $it" } ?: "",
            contentDescriptor?.let { "  $it" }.orEmpty(),
            this.airDateShort()?.let { "  $it" } ?: ""
        )
    }
} ?: ""

/**
 * Returns "" for a null card or a null season; otherwise the season and episode go to
 * formatSeasonEpisode.
 */
fun VideoCardModel?.seasonEpisodeLabel(context: Context): String {
    val seasonNumberSafe = this?.seasonNumber
    return this?.let {
        if (seasonNumberSafe != null) {
            seasonNumber.formatSeasonEpisode(context, episodeNumber)
        } else null
    } ?: ""
}

/**
 * For example, season 2 with a null episode formats with arguments 2 and 1, while a null season
 * gives "".
 */
fun Int?.formatSeasonEpisode(
    context: Context,
    episodeNumber: Int?
) = this?.let {
    context.getString(
        R.string.season_episode_reference_format,
        it,
        episodeNumber ?: 1
    )
} ?: ""

/** [titleLabel] of [model] (the form the detail widget calls). */
@JvmName("titleLabelOf")
fun titleLabel(model: VideoCardModel?, context: Context): String = model.titleLabel(context)

/**
 * Goes through episodeReference, so single-season shows get the episode-only form. Four spaces
 * separate the reference from the title; without a reference only the title, or "", is returned.
 */
fun VideoCardModel?.titleLabel(context: Context): String {
    val seasonEpisodeLabel = episodeReference(context)
    return if (seasonEpisodeLabel.isNotEmpty()) {
        context.getString(
            R.string.season_episode_title_format,
            seasonEpisodeLabel,
            "    ",
            this?.title ?: ""
        )
    } else {
        this?.title ?: ""
    }
}

/**
 * Needs a non-null season and passes season, episode (default 1) and title to one format.
 */
fun VideoCardModel?.videoTitleReference(context: Context): String {
    val seasonNumberSafe = this?.seasonNumber
    return this?.let {
        if (seasonNumberSafe != null) {
            context.getString(
                R.string.season_episode_video_title_reference_format,
                seasonNumber,
                episodeNumber ?: 1,
                title
            )
        } else null
    } ?: ""
}

/**
 * A season number is required even for single-season shows. hasSingleSeason then chooses between
 * the episode-only format and the season-plus-episode format.
 */
fun VideoCardModel?.episodeReference(context: Context): String {
    val seasonNumberSafe = this?.seasonNumber
    return this?.let {
        if (seasonNumberSafe != null) {
            if (hasSingleSeason) {
                context.getString(
                    R.string.episode_reference_format,
                    episodeNumber ?: 1
                )
            } else {
                context.getString(
                    R.string.season_episode_reference_format,
                    seasonNumber,
                    episodeNumber ?: 1
                )
            }
        } else null
    } ?: ""
}

/**
 * The duration is truncated to whole minutes, and a null duration counts as 0. For example,
 * 5,400,000 ms gives 90 minutes, which is formatted as 1 and 30; 59,999 ms gives 0 minutes.
 */
fun VideoCardModel?.runtimeText(context: Context): String {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this?.durationMillis?.toLong() ?: 0)
    return if (minutes < 60) {
        context.getString(R.string.season_episode_min, minutes)
    } else {
        context.getString(R.string.season_episode_hr_min, minutes / 60, minutes % 60)
    }
}

/**
 * Returns null rather than "" so that contentRatingLine can omit the date and its spacing.
 */
fun VideoCardModel?.airDateShort(): String? = this?.airDate?.let { DateFormatUtils.shortFormat(it) }

fun VideoCardModel?.airDateLong(): String? = this?.airDate?.let { DateFormatUtils.longFormat(it) }

/** [airDateLong] of [model], as the show page's episode card asks it. */
@JvmName("airDateLongOf")
fun airDateLong(model: VideoCardModel?): String? = model.airDateLong()

/**
 * Integer math truncates, e.g. position 1500 of 6000 gives 25. A null or zero duration, or a null
 * position, gives 0.
 */
fun VideoCardModel.cardProgressStatus(): Int =
    durationMillis?.toInt()?.takeIf { it != 0 }?.let { durationMillisInt ->
        video?.viewingPositionMs?.toInt()?.times(100)?.div(durationMillisInt)
    } ?: 0

/**
 * The position counts only when both startDate and endDate are set; otherwise it is 0.
 */
fun VideoCardModel.cardPosition() = if (startDate != null && endDate != null) position ?: 0 else 0

/**
 * Falls back to a fixed literal when there is no startDate.
 */
fun VideoCardModel?.airTime(): String =
    this?.startDate?.let {
        TimeFormatter.format(DateTimeFormats, it)
    } ?: "00:00 AM"

/**
 * Unlike titleLabel, this always uses the season-plus-episode form and appends four trailing
 * spaces for text that follows.
 */
fun VideoCardModel?.paddedSeasonEpisodeLabel(context: Context): String {
    val seasonNumberSafe = this?.seasonNumber
    return this?.let {
        if (seasonNumberSafe != null) {
            context.getString(
                R.string.season_episode_reference_format,
                seasonNumber,
                episodeNumber ?: 1
            ) + "    "
        } else null
    } ?: ""
}

/**
 * Takes the same arguments as paddedSeasonEpisodeLabel but uses a separate format resource.
 */
fun VideoCardModel?.accessibleSeasonEpisode(context: Context): String {
    val seasonNumberSafe = this?.seasonNumber
    return this?.let {
        if (seasonNumberSafe != null) {
            context.getString(
                R.string.season_episode_acc_format,
                seasonNumber,
                episodeNumber ?: 1
            )
        } else null
    } ?: ""
}

/**
 * Decides by the show's seasons list rather than hasSingleSeason. A null list gives "" and more
 * than one season uses seasonEpisodeLabel. Zero or one season shows the episode-only form when
 * isValidEpisode accepts the number, and "" otherwise.
 */
fun VideoCardModel?.episodeLabel(context: Context) =
    this?.let {
        val seasons = show?.seasons
        when {
            seasons == null -> null
            seasons.size > 1 -> seasonEpisodeLabel(context)
            episodeNumber.isValidEpisode() -> {
                context.getString(
                    R.string.episode_reference_format,
                    episodeNumber
                )
            }
            else -> ""
        }
    }.orEmpty()
