/*
 * Stores a feature's config of type T once: initialize logs first, then throws
 * IllegalStateException on a second call, and reading config before initialize fails.
 */
package com.veltavo.luna.features

import timber.log.Timber

/**
 * Base feature class which includes Config via generic type.
 *
 */
open class BaseFeature<T : Any> {

    lateinit var config: T

    var initialized = false
        private set

    open fun initialize(config: T) {
        Timber.d("Luna Feature initialized " + this::class.java.canonicalName)
        if (this.initialized) {
            throw IllegalStateException("Feature already initialized")
        }
        this.config = config
        this.initialized = true
    }
}
