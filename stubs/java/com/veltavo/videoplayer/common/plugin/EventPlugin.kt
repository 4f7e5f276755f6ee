// Stand-in for the player SDK's event plug-in contract: a builder makes a plug-in for a player.
package com.veltavo.videoplayer.common.plugin

interface EventPlugin {
    interface Builder<C, P : EventPlugin> {
        fun build(config: C): P
    }
}
