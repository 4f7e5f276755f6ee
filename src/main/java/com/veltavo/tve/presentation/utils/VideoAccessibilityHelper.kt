/*
 * Gives a VideoControlView accessibility behaviour through ExploreByTouchHelper and turns
 * accessibility events into focus changes on that view. Events and actions schedule or cancel two
 * delayed messages on a main-thread Handler. When a message fires, the handler reads the view's
 * state again and calls setFocus, onFocusGained or onFocusLost. Removing a pending message before
 * sending it again makes each message a 500 ms debounce. Clearing accessibility focus drops every
 * pending message.
 */
package com.veltavo.tve.presentation.utils

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.customview.widget.ExploreByTouchHelper

class VideoAccessibilityHelper(private val parentView: VideoControlView) :
    ExploreByTouchHelper(parentView) {

    /**
     * Because the handler runs on the main looper, its callbacks touch the view on the UI thread
     * whatever thread posted the message.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                msgFocused -> {
                    parentView.setFocus(parentView.isFocused)
                }
                msgFocusVideo -> {
                    // Conditions are checked when the message fires, not when it was sent, so a
                    // down key press or lost focus during the 500 ms wait turns the hand-off into
                    // onFocusLost.
                    if (parentView.isFocusActive() && !parentView.onDownKeyPress) {
                        parentView.onFocusGained()
                    } else {
                        parentView.onFocusLost()
                    }
                }
            }
        }
    }

    /**
     * No point maps to a virtual view and none are listed, so the helper exposes only the host
     * node.
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int {
        return INVALID_ID
    }

    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
    }

    public override fun onPopulateNodeForVirtualView(
        virtualViewId: Int,
        node: AccessibilityNodeInfoCompat
    ) {
        node.packageName = "com.veltavo.scitve"
        node.isVisibleToUser = true
        node.isEnabled = true
        node.isFocusable = true
        node.isScrollable = true
        node.isLongClickable = true

        node.addAction(AccessibilityActionCompat.ACTION_CLICK)
        node.addAction(AccessibilityActionCompat.ACTION_NEXT_AT_MOVEMENT_GRANULARITY)
        node.addAction(AccessibilityActionCompat.ACTION_CLEAR_ACCESSIBILITY_FOCUS)
        node.addAction(AccessibilityActionCompat.ACTION_LONG_CLICK)
        node.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD)
    }

    override fun onPerformActionForVirtualView(
        virtualViewId: Int,
        action: Int,
        arguments: Bundle?
    ): Boolean {
        return false
    }

    fun updateFocusState(isFocus: Boolean) {
        if (isFocus) {
            handler.removeMessages(msgFocused)
            // Each call restarts the 500 ms wait, so calls at 0 ms and 300 ms yield one refresh at
            // 800 ms.
            handler.sendEmptyMessageDelayed(msgFocused, 500L)
        } else {
            with(handler) {
                // Losing focus drops both pending message kinds, so no delayed refresh or hand-off
                // can follow, and it resets the down-key flag.
                removeCallbacksAndMessages(null)
                parentView.setFocus(false)
                parentView.onDownKeyPress = false
            }
        }
    }

    override fun dispatchPopulateAccessibilityEvent(
        host: View,
        event: AccessibilityEvent
    ): Boolean {
        // Every populate event restarts the pending focus refresh, the same way
        // updateFocusState(true) does.
        parentView.onAccessibilityPopulate()
        with(handler) {
            removeMessages(msgFocused)
            sendEmptyMessageDelayed(msgFocused, 500L)
        }
        return super.dispatchPopulateAccessibilityEvent(host, event)
    }

    override fun performAccessibilityAction(
        host: View,
        action: Int,
        args: Bundle?
    ): Boolean {
        with(handler) {
            when (action) {
                AccessibilityNodeInfo.ACTION_CLICK -> {
                    parentView.onClick()
                    // After the click, a pending hand-off or a down key press cancels the hand-off
                    // and reports focus lost.
                    if (hasMessages(msgFocusVideo) || parentView.onDownKeyPress) {
                        removeMessages(msgFocusVideo)
                        parentView.onFocusLost()
                    }
                }
                // Both branches end in onFocusLost; the first also cancels a pending hand-off.
                AccessibilityNodeInfo.ACTION_LONG_CLICK, AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY ->
                    if (hasMessages(msgFocusVideo) || parentView.onDownKeyPress) {
                        removeMessages(msgFocusVideo)
                        parentView.onFocusLost()
                    } else {
                        parentView.onFocusLost()
                    }
                AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS -> {
                    updateFocusState(false)
                }
                else -> return super.performAccessibilityAction(host, action, args)
            }
        }
        // Actions handled above report false; only unmatched actions return what the base class
        // decides.
        return false
    }

    public override fun onPopulateNodeForHost(node: AccessibilityNodeInfoCompat) {
        node.isScrollable = true
        node.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        node.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD)
        // Click and scroll-backward are added before the base class fills in the rest of the host
        // node.
        super.onPopulateNodeForHost(node)
        with(handler) {
            // A down key press takes precedence and drops focus at once.
            if (parentView.onDownKeyPress) {
                parentView.onFocusLost()
            } else {
                if (parentView.isFocusActive()) {
                    removeMessages(msgFocusVideo)
                    // While buffering, the pending hand-off is cancelled and not rescheduled, so
                    // focus reaches the video only through a later populate.
                    if (!parentView.isBuffering()) {
                        sendEmptyMessageDelayed(
                            msgFocusVideo,
                            500L
                        )
                    }
                } else {
                    synchronized(handler) {
                        // Without focus, only an already pending refresh is pushed back another
                        // 500 ms; none is started here.
                        if (hasMessages(msgFocused)) {
                            removeMessages(msgFocused)
                            sendEmptyMessageDelayed(
                                msgFocused,
                                500L
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        // Handler message ids: refresh the stored focus state, and hand focus to the video.
        private const val msgFocused = 1
        private const val msgFocusVideo = 2
    }
}
