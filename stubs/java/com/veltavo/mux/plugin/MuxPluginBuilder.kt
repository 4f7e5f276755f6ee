// Stand-in for the Mux analytics plug-in builder: it keeps its configuration; nothing is sent.
package com.veltavo.mux.plugin

import android.content.Context
import com.veltavo.mux.config.MuxConfig

class MuxPluginBuilder(private val context: Context, val config: MuxConfig)
