/*
 * Keys both calls by profile id through SonicRepository. Reads turn the service's attribute map
 * into PlayerUserAttributes, and writes report only completion or failure.
 */
package com.veltavo.luna.data.player

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.data.models.PlayerUserAttributes
import com.veltavo.luna.data.models.PlayerUserAttributesUpdate
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Reads and writes the player preferences of a profile at the content service.
 */
class PlayerUserDataRepository(private val sonicRepository: SonicRepository) {
    fun getPlayerUserAttributes(profileId: String): Single<PlayerUserAttributes> =
        sonicRepository.getUserPlayerAttributesV2(profileId).map {
            // A missing map or key gives null for that language, while a non-String value fails
            // the cast and errors the Single.
            PlayerUserAttributes(it.attributes?.get("audioLanguage") as String?, it.attributes?.get("subtitleLanguage") as String?)
        }

    /**
     * ignoreElement drops the service's response to the update.
     */
    fun updatePlayerUserAttributes(profileId: String, update: PlayerUserAttributesUpdate): Completable =
        sonicRepository.updateUserPlayerAttributes(profileId, update).ignoreElement()
}
