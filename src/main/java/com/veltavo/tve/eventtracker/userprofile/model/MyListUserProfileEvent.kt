package com.veltavo.tve.eventtracker.userprofile.model

import com.veltavo.android.events.payloads.UserProfilePayload
import com.veltavo.android.events.payloads.base.UserProfilePayloadBase

/**
 * An asset added to (ON) or removed from (OFF) My List.
 */
data class MyListUserProfileEvent(
    val actionType: UserProfilePayloadBase.ActionType,
    val id: String,
    val name: String?,
    val idType: String,
    val assetLevel: UserProfilePayload.MyList.AssetLevel,
) : com.veltavo.tve.eventtracker.userprofile.model.UserProfilePayload
