/*
 * Keeps a record of the watch next programs this app inserted, so later calls can delete them, and
 * schedules a content-triggered sync job per TV channel. Lists are stored in private shared
 * preferences as sets of JSON strings: saveWatchLaterList writes them, getWatchLaterList reads
 * them back and deleteWatchLaterPrograms uses the read ids to remove programs from the TV
 * provider.
 */
package com.veltavo.tve.ui.recommendations

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import androidx.tvprovider.media.tv.TvContractCompat
import com.veltavo.luna.utils.isNotNullAndNotEmpty
import com.veltavo.tve.ui.components.models.ComponentModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

private val CHANNEL_PROJECTION = arrayOf("_id", "display_name", "browsable")

private val gson = Gson()

fun <T> saveWatchLaterList(context: Context, list: List<T>, key: String) {
    val sharedPreferences = context.getSharedPreferences("Watch_later", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    // Each element becomes its own JSON string in a set, so equal elements collapse into one
    // stored entry.
    val listString = list.mapTo(LinkedHashSet(list.size)) { gson.toJson(it) }
    editor.putStringSet(key, listString)
    editor.apply()
}

fun <T> getWatchLaterList(
    context: Context,
    classToExtract: Class<T>,
    sharedPreferenceKey: String
): List<T> {
    val sharedPreferences = context.getSharedPreferences("Watch_later", Context.MODE_PRIVATE)
    // A missing key yields the empty default set, which takes the empty-list branch below.
    val listSet = sharedPreferences.getStringSet(sharedPreferenceKey, HashSet())

    return if (listSet.isNullOrEmpty()) {
        arrayListOf()
    } else {
        try {
            // One unparsable entry makes the whole call return an empty list rather than a partial
            // one.
            listSet.map { gson.fromJson(it, classToExtract) }
        } catch (exception: JsonSyntaxException) {
            emptyList()
        }
    }
}

/**
 * Drops the first character of the id when isNotNullAndNotEmpty accepts it, otherwise returns an
 * empty string.
 */
fun ComponentModel.getIdWithoutPrefix() = if (this.getId().isNotNullAndNotEmpty()) getId().substring(1) else ""

fun deleteWatchLaterPrograms(context: Context) {
    // Watch next programs exist only from API 26, so older devices skip the deletion entirely.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The stored ids are not removed here; a later saveWatchLaterList call overwrites them.
        getWatchLaterList(context, Long::class.java, "watch_later_videos").forEach { videoId ->
            context.contentResolver.delete(TvContractCompat.buildWatchNextProgramUri(videoId), null, null)
        }
    }
}

/** Id of the sync job scheduled for this channel. */
fun Long.toRequestCode(): Int {
    // Channel 5 gives job id 1005; the sum is truncated to Int.
    return (1000 + this).toInt()
}

fun scheduleChannelSync(context: Context, channelId: Long) {
    val componentName =
        ComponentName(context, SyncProgramsJobService::class.java)

    val uri = TvContractCompat.buildChannelUri(channelId)
    val flag = JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS

    val jobInfo = JobInfo
        .Builder(channelId.toRequestCode().toInt(), componentName)
        .addTriggerContentUri(JobInfo.TriggerContentUri(uri, flag))
        .setTriggerContentMaxDelay(0L) //Ensures Job is never delayed longer than this threshold
        .setTriggerContentUpdateDelay(0L) //Ensures callback occurs at exactly the same time a change occurs
        .setExtras(PersistableBundle().apply { putLong("android.media.tv.extra.CHANNEL_ID", channelId) })
        .build()

    val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    // Cancelling the job with the same id first makes a repeated call replace the earlier job
    // instead of adding one.
    jobScheduler.cancel(channelId.toRequestCode())
    jobScheduler.schedule(jobInfo)
}
