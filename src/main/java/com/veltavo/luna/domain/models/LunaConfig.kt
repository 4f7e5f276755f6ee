package com.veltavo.luna.domain.models

import com.veltavo.sonicclient.model.SConfig

/**
 * The app configuration from the content service; [getConfigJson] is its whole JSON document
 * (with `customConfigJson`).
 */
data class LunaConfig(val id: String, val alias: String, private val configJson: String) {
    fun getConfigJson(): String = configJson

    companion object {
        fun from(config: SConfig) = LunaConfig(config.id.orEmpty(), config.alias.orEmpty(), config.configJson ?: "{}")
    }
}
