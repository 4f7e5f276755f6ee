/*
 * Holds a mutable on/off flag that starts enabled. setEnabled returns the stored value.
 */
package com.veltavo.tve.data.datasource

class ToggleState {
    private var enabled: Boolean = true

    fun setEnabled(isEnabled: Boolean): Boolean {
        enabled = isEnabled
        return enabled
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}
