package com.veltavo.tve.eventtracker.userprofile.model

/**
 * A user profile change as the tracker receives it.
 */
interface UserProfilePayload
