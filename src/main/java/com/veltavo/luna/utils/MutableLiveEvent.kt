package com.veltavo.luna.utils

import androidx.lifecycle.LifecycleOwner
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

    /** Hands each event (and the last one, to a new observer) to [onEvent] while [owner] is active. */
    fun observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) = observe(owner) { onEvent(it) }
}
