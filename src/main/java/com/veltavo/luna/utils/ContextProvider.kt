package com.veltavo.luna.utils

import android.content.Context

/**
 * Gives the application context.
 */
interface ContextProvider {
    fun getContext(): Context
}
