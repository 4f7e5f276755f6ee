/*
 * Looks up a link by alias and returns the repository's raw SLink without any model conversion.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.sonicclient.model.SLink
import io.reactivex.Single

class GetLinkUseCase(
    private val sonicRepository: SonicRepository
) {

    /**
     * @param alias Alias
     * @return SLink
     */
    fun getLink(alias: String): Single<SLink> = sonicRepository.getLinkByAlias(alias)
}
