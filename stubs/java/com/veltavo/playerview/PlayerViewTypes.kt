// Stand-in for the player SDK's player view helpers and settings.
package com.veltavo.playerview

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import com.veltavo.videoplayer.common.core.FullscreenMode
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** Player settings: the dead band near either end where seeking is off, and the controller timeout. */
data class PlaybackConfig(
    val hidePlayPauseOnLive: Boolean = false,
    val deadBandMs: Long = 5_000L,
    val controllerShowTimeoutMs: Int = 5_000,
)

data class PlayerViewConfig(val controllerShowTimeoutMs: Int = PlaybackConfig().controllerShowTimeoutMs)

/** Base of the SDK's player views: a frame that holds the player view. */
open class BasePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)

/** Tracks the fullscreen mode from the screen orientation (a TV is always landscape). */
class PlayerViewController(private val playerView: DiscoveryMediaPlayerView?) {
    private val fullscreenMode = BehaviorSubject.createDefault(FullscreenMode.FULLSCREEN)

    fun observeFullscreenMode(): Observable<FullscreenMode> = fullscreenMode.hide()

    fun currentFullscreenMode(): FullscreenMode = fullscreenMode.value ?: FullscreenMode.FULLSCREEN

    fun onOrientationChanged(orientation: Int) {
        fullscreenMode.onNext(
            if (orientation == Configuration.ORIENTATION_PORTRAIT) FullscreenMode.NORMAL else FullscreenMode.FULLSCREEN
        )
    }

    fun release() {
        playerView?.hideController()
        fullscreenMode.onComplete()
    }
}

/** Cast is not available in the stand-in: attaching only remembers the view. */
class CastHelper(private val playerViewController: PlayerViewController) {
    var attachedView: DiscoveryMediaPlayerView? = null
        private set

    fun attach(view: DiscoveryMediaPlayerView?) {
        attachedView = view
    }
}

object NumberUtils {
    @JvmStatic
    fun isPositive(value: Int): Boolean = value > 0
}
