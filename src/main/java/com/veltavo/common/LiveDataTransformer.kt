package com.veltavo.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Derives LiveData from LiveData: the mapped value follows each value of the source.
 */
object LiveDataTransformer {
    fun <X, Y> map(source: LiveData<X>, mapper: (X?) -> Y): LiveData<Y> =
        MediatorLiveData<Y>().apply { addSource(source) { value = mapper(it) } }
}
