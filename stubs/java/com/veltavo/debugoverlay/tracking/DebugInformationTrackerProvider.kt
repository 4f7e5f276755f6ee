// Stand-in for the player SDK's debug overlay tracker (no overlay in the stand-in).
package com.veltavo.debugoverlay.tracking

import androidx.lifecycle.Lifecycle

class DebugInformationTrackerProvider {
    fun bindLifecycle(lifecycle: Lifecycle) = Unit
}
