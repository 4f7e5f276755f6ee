// Stand-in for the ad-tech SDK's Luna integration: the session state it reads and its player plug-in.
// No ad server is contacted: the plug-in only keeps the session it was built for.
package com.veltavo.adtech.integrations.luna

import com.veltavo.videoplayer.common.plugin.EventPlugin

data class SessionState(val brand: String, val sessionId: String?, val consented: Boolean)

class AdTechPlugin(val session: SessionState) : EventPlugin

class AdTechPluginBuilder(private val session: SessionState) : EventPlugin.Builder<Unit, AdTechPlugin> {
    override fun build(config: Unit) = AdTechPlugin(session)
}
