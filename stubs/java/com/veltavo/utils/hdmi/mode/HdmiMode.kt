// Stand-in for the player SDK's HDMI display-mode switcher. The stand-in has no display modes to
// switch: a request keeps the mode asked for and is answered at once.
package com.veltavo.utils.hdmi.mode

import android.view.Window

data class HdmiModeRequest(val mode: Mode) {
    enum class Mode { DEFAULT, MATCH_CONTENT }
}

class HdmiModeSwitcher {
    var currentMode: HdmiModeRequest.Mode = HdmiModeRequest.Mode.DEFAULT
        private set

    fun switchMode(mode: HdmiModeRequest.Mode, window: Window, onSwitched: () -> Unit) {
        currentMode = mode
        onSwitched()
    }
}
