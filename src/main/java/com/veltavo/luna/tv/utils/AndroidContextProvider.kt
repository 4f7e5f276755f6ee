package com.veltavo.luna.tv.utils

import android.content.Context
import com.veltavo.luna.utils.ContextProvider

/**
 * Gives the context it was made with.
 */
class AndroidContextProvider(private val context: Context) : ContextProvider {
    override fun getContext(): Context = context
}
