package com.veltavo.common.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine contexts work is launched on.
 */
open class CoroutineContextProvider {
    open fun launchContext(): CoroutineContext = Dispatchers.Main
    open fun ioContext(): CoroutineContext = Dispatchers.IO
}
