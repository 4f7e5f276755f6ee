package com.veltavo.tve.adtech.state

import com.veltavo.adtech.integrations.luna.SessionState

/**
 * What the ad-tech plug-in knows of the session: the content service session id and whether the
 * user allows targeted ads.
 */
data class SessionMetadata(val sessionId: String? = null, val adsConsented: Boolean = false)

/**
 * Keeps a state [M] that each new input [S] replaces.
 */
interface StateReducer<S, M> {
    fun getState(): M
    fun reduce(input: S)
}

/**
 * Keeps the session metadata from the latest ad-tech session state.
 */
class SessionMetadataReducer : StateReducer<SessionState, SessionMetadata> {
    private var state = SessionMetadata()

    override fun getState(): SessionMetadata = state

    override fun reduce(input: SessionState) {
        state = SessionMetadata(input.sessionId, input.consented)
    }
}
