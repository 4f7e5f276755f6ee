/*
 * Builds the ad-tech session from a brand and the session metadata, and hands out event plug-in
 * builders over it. A separate registrar remembers whether the publisher has been registered.
 */
package com.veltavo.tve.adtech

import android.content.Context
import com.veltavo.adtech.integrations.luna.AdTechPluginBuilder
import com.veltavo.adtech.integrations.luna.SessionState
import com.veltavo.tve.adtech.state.SessionMetadata
import com.veltavo.tve.domain.usecases.GetConfigUseCase
import com.veltavo.videoplayer.common.plugin.EventPlugin
import timber.log.Timber

/**
 * Builds the ad-tech SDK session of a brand.
 */
class AdTechSdkFactory {
    /**
     * The brand, the metadata's session id and its ads consent go to SessionState as positional
     * arguments. For example, brand "b" with SessionMetadata("s1", true) gives SessionState("b",
     * "s1", true).
     */
    fun create(context: Context, getConfigUseCase: GetConfigUseCase, metadata: SessionMetadata, brand: String) =
        AdTechSdk(SessionState(brand, metadata.sessionId, metadata.adsConsented))

    class AdTechSdk(private val session: SessionState) {
        // Each call returns a new builder, but every builder wraps the same session state.
        fun createPluginBuilder(): EventPlugin.Builder<*, *> = AdTechPluginBuilder(session)
    }
}

/**
 * Registers the app as the publisher of ad-tech metadata, once.
 */
class AdTechMetaPublisherRegister {
    var registered = false
        private set

    fun register() {
        // Only the first call writes the log line. Later calls find registered already true and
        // only set it again.
        if (!registered) Timber.d("Ad-tech metadata publisher registered")
        registered = true
    }
}
