package com.veltavo.luna.utils

import androidx.lifecycle.MutableLiveData

/**
 * Live data for one-off events: [call] sends an event with no value, [post] sends one from any thread.
 */
open class MutableLiveEvent<T> : MutableLiveData<T>() {
    fun call() {
        @Suppress("UNCHECKED_CAST")
        value = Unit as T
    }

    fun post(value: T) = postValue(value)
}
