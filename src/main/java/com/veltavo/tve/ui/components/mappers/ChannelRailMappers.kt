package com.veltavo.tve.ui.components.mappers

import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.domain.models.AuthState

/** The channels of a live rail the user can watch now: all when signed in, else the free ones. */
fun mapChannels(channels: List<Channel>?, userLoginState: AuthState): List<Channel>? =
    channels?.filter { userLoginState.isLoggedIn() || it.isFree() }
