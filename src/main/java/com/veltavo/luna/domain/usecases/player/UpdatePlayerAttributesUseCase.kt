/*
 * Sends an attribute update for one profile by forwarding the profile id and update object to
 * PlayerUserDataRepository. The Completable it returns is handed back unchanged, so callers see
 * its completion or error directly.
 */
package com.veltavo.luna.domain.usecases.player

import com.veltavo.luna.data.models.PlayerUserAttributesUpdate
import com.veltavo.luna.data.player.PlayerUserDataRepository
import io.reactivex.Completable

class UpdatePlayerAttributesUseCase(
    private val playerUserDataRepository: PlayerUserDataRepository
) {

    fun updatePlayerAttributes(
        profileId: String,
        playerUserAttributesUpdate: PlayerUserAttributesUpdate
    ): Completable {
        return playerUserDataRepository.updatePlayerUserAttributes(profileId, playerUserAttributesUpdate)
    }
}
