/*
 * Loads a config by alias and converts it to LunaConfig. The deprecated getConfig in
 * BottomNavigationUseCase points here and reads the default config instead.
 */
package com.veltavo.luna.domain.usecases

import com.veltavo.luna.data.SonicRepository
import com.veltavo.luna.domain.models.LunaConfig
import io.reactivex.Single

class GetConfigUseCase(
    private val sonicRepository: SonicRepository
) {

    /**
     * @param alias Alias
     * @return LunaConfig
     */
    fun getConfig(alias: String): Single<LunaConfig> =
        sonicRepository.getConfigByAlias(alias).map { LunaConfig.from(it) }
}
