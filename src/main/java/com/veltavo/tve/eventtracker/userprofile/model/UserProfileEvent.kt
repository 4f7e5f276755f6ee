package com.veltavo.tve.eventtracker.userprofile.model

import com.veltavo.android.events.payloads.base.UserProfilePayloadBase

/**
 * A user profile entry switched on or off for an asset.
 */
data class UserProfileEvent(
    val actionType: UserProfilePayloadBase.ActionType,
    val id: String,
    val name: String? = null,
    val idType: String? = null,
    val assetLevel: Enum<*>? = null,
) : UserProfilePayload
