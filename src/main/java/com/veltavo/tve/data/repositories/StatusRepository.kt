package com.veltavo.tve.data.repositories

import androidx.lifecycle.k0
import com.veltavo.tve.domain.model.AuthState

/**
 * Holds the latest AuthState in statusLiveData; every caller of getStatus gets this same instance.
 */
class StatusRepository {

    private val statusLiveData = k0<AuthState>()

    fun getStatus(): k0<AuthState> {
        return statusLiveData
    }

    fun setStatus(status: AuthState) {
        statusLiveData.m(status)
    }
}
