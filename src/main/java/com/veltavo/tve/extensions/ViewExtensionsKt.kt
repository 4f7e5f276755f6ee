/*
 * Adds accessibility delegates to views: one gives a click action a spoken label and marks the
 * node clickable, the other marks a text view as a heading.
 */
package com.veltavo.tve.extensions

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

fun View.setAccessibilityMessage(message: String = "Activate") {
    // A view holds one delegate, so calling both of these functions on the same view keeps only
    // the later one.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // 16 is the click action id; the label replaces the spoken action text
            info?.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, message))
            // Marking the node clickable makes accessibility services offer the labelled action
            // even if the view is not clickable itself.
            info.isClickable = true
        }
    })
}

fun AppCompatTextView.setAccessibilityHeading() {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info?.isHeading = true
        }
    })
}
