package com.veltavo.tve.eventtracker.userprofile.model

import com.veltavo.android.events.payloads.UserProfilePayload
import com.veltavo.android.events.payloads.base.UserProfilePayloadBase

/**
 * An asset removed from continue watching.
 */
data class ContinueWatchingUserProfileEvent(
    val actionType: UserProfilePayloadBase.ActionType,
    val id: String,
    val idType: String,
    val assetLevel: UserProfilePayload.ContinueWatching.AssetLevel,
) : com.veltavo.tve.eventtracker.userprofile.model.UserProfilePayload
