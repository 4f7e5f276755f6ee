/*
 * Fetches one profile's player attributes by passing the profile id straight to
 * PlayerUserDataRepository and returning its Single unchanged.
 */
package com.veltavo.luna.domain.usecases.player

import com.veltavo.luna.data.models.PlayerUserAttributes
import com.veltavo.luna.data.player.PlayerUserDataRepository
import io.reactivex.Single

class GetPlayerDataUseCase(
    private val playerUserDataRepository: PlayerUserDataRepository
) {

    fun getPlayerData(profileId: String): Single<PlayerUserAttributes> {
        return playerUserDataRepository.getPlayerUserAttributes(profileId)
    }
}
