package com.veltavo.videoplayer

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Hands each published value to the current subscribers only; late subscribers miss earlier values.
 */
class EventPublisher<T : Any> {
    private val subject = PublishSubject.create<T>()

    fun publish(value: T) = subject.onNext(value)

    fun observe(): Observable<T> = subject.hide()
}
