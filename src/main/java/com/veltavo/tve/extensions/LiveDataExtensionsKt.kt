/*
 * Returns a LiveData that re-emits only the source values passing the predicate; rejected values
 * leave the last accepted one in place.
 */
package com.veltavo.tve.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T> LiveData<T>.filter(func: (T) -> Boolean): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) { t ->
        if (func(t)) result.value = t
    }
    return result
}
