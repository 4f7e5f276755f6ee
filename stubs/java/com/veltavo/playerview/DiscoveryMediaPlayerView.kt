// Stand-in for the player SDK's player view: no video surface; it keeps the controller (the
// overlay with the controls) shown or hidden, hides it after the show timeout, shows it on a key
// press and turns the remote's media keys into media session commands.
package com.veltavo.playerview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout
import com.veltavo.videoplayer.common.mediasession.MediaSessionEvent

open class DiscoveryMediaPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hideController() }
    private var controllerShowTimeoutMs = PlaybackConfig().controllerShowTimeoutMs
    private var controllerHideOnTouch = true

    var isControllerVisible = false
        private set

    var controllerVisibilityListener: ((Boolean) -> Unit)? = null

    var mediaSessionListener: ((MediaSessionEvent) -> Unit)? = null

    fun showController() {
        if (!isControllerVisible) {
            isControllerVisible = true
            controllerVisibilityListener?.invoke(true)
        }
        scheduleHide()
    }

    fun hideController() {
        handler.removeCallbacks(hideRunnable)
        if (isControllerVisible) {
            isControllerVisible = false
            controllerVisibilityListener?.invoke(false)
        }
    }

    /** A timeout of zero or less keeps the controller shown until it is hidden explicitly. */
    fun setControllerShowTimeoutMs(timeoutMs: Int) {
        controllerShowTimeoutMs = timeoutMs
        if (isControllerVisible) scheduleHide()
    }

    fun setControllerHideOnTouch(hideOnTouch: Boolean) {
        controllerHideOnTouch = hideOnTouch
    }

    private fun scheduleHide() {
        handler.removeCallbacks(hideRunnable)
        if (controllerShowTimeoutMs > 0) handler.postDelayed(hideRunnable, controllerShowTimeoutMs.toLong())
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val command = when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY -> MediaSessionEvent.Play
            KeyEvent.KEYCODE_MEDIA_PAUSE -> MediaSessionEvent.Pause
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> MediaSessionEvent.FastForward
            KeyEvent.KEYCODE_MEDIA_REWIND -> MediaSessionEvent.Rewind
            KeyEvent.KEYCODE_MEDIA_STOP -> MediaSessionEvent.Stop
            else -> null
        }
        if (command != null) {
            if (event.action == KeyEvent.ACTION_UP) mediaSessionListener?.invoke(command)
            return true
        }
        // As the SDK's view does: BACK never shows the controller, and a key that shows the hidden controller is used up;
        // a key that a focused view takes while the controller is hidden (Up next's Play) goes to it and shows nothing.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode != KeyEvent.KEYCODE_BACK) {
            if (!isControllerVisible) return super.dispatchKeyEvent(event) || true.also { showController() }
            showController()
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onTouchEvent(event: android.view.MotionEvent): Boolean {
        if (event.action == android.view.MotionEvent.ACTION_UP) {
            if (isControllerVisible && controllerHideOnTouch) hideController() else showController()
        }
        return true
    }
}
