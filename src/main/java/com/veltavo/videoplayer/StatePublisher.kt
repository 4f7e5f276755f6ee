package com.veltavo.videoplayer

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps the latest published value and replays it to each new subscriber.
 */
class StatePublisher<T : Any> {
    private val subject = BehaviorSubject.create<T>()

    val value: T?
        get() = subject.value

    fun publish(value: T) = subject.onNext(value)

    fun observe(): Observable<T> = subject.hide()
}
