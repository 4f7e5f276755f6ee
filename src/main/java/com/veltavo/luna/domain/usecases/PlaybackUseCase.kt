/*
 * Prepares playback by mapping the playback args to parameters and then initialising the
 * repository for either on-demand or live content.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.LunaSdk
import com.veltavo.luna.LunaSdk.PlaybackArgs.LiveArgs
import com.veltavo.luna.LunaSdk.PlaybackArgs.VodArgs
import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.mappers.LunaArgsToParamsMapper
import io.reactivex.Completable

class PlaybackUseCase(
    private val lunaArgsToParamsMapper: LunaArgsToParamsMapper,
    private val sonicRepository: SonicRepository
) {

    /**
     * @param args LunaSdk.PlaybackArgs
     * @return Completable
     */
    fun play(args: LunaSdk.PlaybackArgs): Completable {
        // The params are built once before the branch, so the VOD and live calls both get the same
        // mapper output.
        val params = lunaArgsToParamsMapper.toParams(args)
        // The compiler accepts this when without else only because VodArgs and LiveArgs cover
        // every case. VOD initialises by brand alone, while live also passes the channel id.
        return when (args) {
            is VodArgs -> sonicRepository.initialiseForBrand(args.brandId, params)
            is LiveArgs -> sonicRepository.initialise(args.channelId, args.brandId, params)
        }
    }

}
