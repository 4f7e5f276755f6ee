package com.veltavo.tve.eventtracker.authentication.model

import com.veltavo.android.events.payloads.AuthenticationPayload.ActionType

/**
 * An authentication action, with the provider or item it concerns and the screen it came from.
 */
data class AuthenticationEvent(
    override val actionType: ActionType,
    val providerId: String? = null,
    val screenName: String? = null,
) : AuthenticationPayload

/**
 * The event of an action on the provider or item [id], as the shimmer view model names it.
 */
fun AuthenticationEvent(actionType: ActionType, id: String, screenName: String?) =
    AuthenticationEvent(actionType = actionType, providerId = id, screenName = screenName)
