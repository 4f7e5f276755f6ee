/*
 * Passes a request for cast connection metadata, for a channel or not, straight to its use case.
 */
package com.veltavo.luna.features

import com.veltavo.luna.domain.usecases.CastConnectionMetadataUseCase
import com.veltavo.player.cast.data.CastConnectionMetadata
import java.net.URISyntaxException

class CastConnectionFeature internal constructor(
    private val getCastConnectionMetadataUseCase: CastConnectionMetadataUseCase
) {
    @Throws(URISyntaxException::class)
    fun getCastConnectionData(isChannel: Boolean): CastConnectionMetadata {
        return getCastConnectionMetadataUseCase.createCastMetadata(isChannel)
    }
}
