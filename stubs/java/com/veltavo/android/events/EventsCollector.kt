// Stand-in for the events SDK's collector (com.veltavo.android.events): keeps and logs every event it is given.
package com.veltavo.android.events

import timber.log.Timber

/** Receives analytics events; keeps them in order of arrival and logs each. */
object EventsCollector {
    class Event(val type: String, val payload: Any)

    private val kept = mutableListOf<Event>()

    val events: List<Event> get() = synchronized(kept) { kept.toList() }

    fun publish(type: String, payload: Any) {
        synchronized(kept) { kept.add(Event(type, payload)) }
        Timber.i("event %s: %s", type, payload)
    }
}
