/*
 * Fetches a channel by id as a Flowable and returns the repository stream as it is, with no
 * mapping or error handling added.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.Channel
import io.reactivex.Flowable

class GetChannelUseCase(
    private val sonicRepository: SonicRepository
) {

    /**
     * @param channelId Channel ID
     * @return Channel
     */
    fun getChannel(channelId: String): Flowable<Channel> = sonicRepository.getChannel(channelId)
}
