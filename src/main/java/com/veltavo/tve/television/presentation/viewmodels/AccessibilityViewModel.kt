/*
 * Turns system accessibility on/off changes into one-shot live events and switches focusability on
 * or off for lists of views. The listener is added to the accessibility manager at construction
 * and removed when the model is cleared. While the model lives, registerListener and
 * unregisterListener let a screen add or drop that listener again.
 */
package com.veltavo.tve.television.presentation.viewmodels

import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
import androidx.lifecycle.ViewModel
import com.veltavo.luna.utils.MutableLiveEvent
import com.veltavo.tve.extensions.disableFocusAll
import com.veltavo.tve.extensions.enableFocusAll

class AccessibilityViewModel(private val accessibilityManager: AccessibilityManager) :
    ViewModel(), AccessibilityStateChangeListener {

    val accessibilityState: MutableLiveEvent<Boolean> = MutableLiveEvent()

    init {
        accessibilityManager.addAccessibilityStateChangeListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        unregisterListener()
    }

    override fun onAccessibilityStateChanged(enabled: Boolean) {
        // Each accessibility toggle reaches observers as a single event.
        accessibilityState.value = enabled
    }

    fun registerListener() {
        accessibilityManager.addAccessibilityStateChangeListener(this)
    }

    fun unregisterListener() {
        accessibilityManager.removeAccessibilityStateChangeListener(this)
    }

    fun setViewsAccessible(viewList: List<View>, enable: Boolean) {
        viewList.apply {
            // The list extensions apply the change to every view in the list.
            if (enable) enableFocusAll() else disableFocusAll()
        }
    }
}
