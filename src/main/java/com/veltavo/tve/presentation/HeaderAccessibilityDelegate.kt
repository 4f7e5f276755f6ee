/*
 * Accessibility delegate for row header views: when a screen reader requests accessibility focus
 * on the host, it also emits a view-focused accessibility event, then still runs the default
 * handling and returns its result.
 */
package com.veltavo.tve.presentation

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

class HeaderAccessibilityDelegate : View.AccessibilityDelegate() {

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        // Send a focus event when accessibility focus is requested for the header
        if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
            host.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
