package com.veltavo.tve.ui.recommendations

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent

/**
 * Runs when a home screen channel scheduled by scheduleChannelSync changes: publishes the
 * recommendations and Watch Next programs again.
 */
class SyncProgramsJobService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        startService(Intent(this, UpdateRecommendationService::class.java))
        startService(Intent(this, UpdateWatchNextService::class.java))
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean = false
}
