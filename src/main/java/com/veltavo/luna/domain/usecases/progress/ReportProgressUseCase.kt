/*
 * Reports playback progress to the Sonic repository, choosing between live channel playback and
 * on-demand video progress.
 */
package com.veltavo.luna.domain.usecases.progress

import com.veltavo.luna.data.SonicRepository
import io.reactivex.Completable

class ReportProgressUseCase(private val sonicRepository: SonicRepository) {


    fun reportProgress(
        isLive: Boolean,
        isFirstReport: Boolean,
        mediaId: String,
        channelId: String,
        positionMs: Long
    ): Completable {
        // Live reports send only isFirstReport and channelId, so mediaId and positionMs are
        // ignored: isLive=true with positionMs=5000 still calls
        // reportChannelPlayback(isFirstReport, channelId). The video branch drops channelId
        // instead.
        return if (isLive) {
            sonicRepository.reportChannelPlayback(
                isFirstReport,
                channelId
            )
        } else {
            sonicRepository.reportVideoProgress(
                isFirstReport,
                mediaId,
                positionMs
            )
        }
    }
}
