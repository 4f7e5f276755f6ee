package com.veltavo.tve.ui.components.mappers

import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.domain.models.AuthState

/** The channels of a live rail the user can watch now: all when signed in, else the free ones. */
fun mapChannels(contentIdList: List<Channel>?, userLoginState: AuthState): List<Channel>? =
    contentIdList?.filter { userLoginState.isLoggedIn() || it.isFree() }
