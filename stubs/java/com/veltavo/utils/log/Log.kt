// Stand-in for the player SDK's loggers, writing through Timber.
package com.veltavo.utils.log

import timber.log.Timber

object Logger {
    fun d(message: String) = Timber.d(message)
}

object DiscoveryLogger {
    fun debug(message: String) = Timber.d(message)
}
