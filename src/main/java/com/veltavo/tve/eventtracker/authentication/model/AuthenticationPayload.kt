package com.veltavo.tve.eventtracker.authentication.model

import com.veltavo.android.events.payloads.AuthenticationPayload

/**
 * A sign-in, sign-out or forced sign-out as the tracker receives it.
 */
interface AuthenticationPayload {
    val actionType: AuthenticationPayload.ActionType
}
