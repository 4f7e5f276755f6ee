/*
 * Shares the latest AuthState via LiveData; setStatus uses postValue, so it works from any thread
 * and rapid posts may coalesce.
 */
package com.veltavo.tve.data.repositories

import androidx.lifecycle.MutableLiveData
import com.veltavo.tve.domain.model.AuthState

class StatusRepository {

    private val statusLiveData = MutableLiveData<AuthState>()

    fun getStatus(): MutableLiveData<AuthState> {
        return statusLiveData
    }

    fun setStatus(status: AuthState) {
        statusLiveData.postValue(status)
    }
}
