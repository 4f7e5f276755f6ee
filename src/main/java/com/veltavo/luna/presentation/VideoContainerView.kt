/*
 * A player view that hands every playback and setting call to a `VideoContainerPresenter`. Its
 * properties read and write the presenter's fields directly and keep no copy. The presenter
 * receives this view and a lifecycle owner only through `setLifecycleOwner`. Window attach and
 * detach events are forwarded after the base player view has handled them.
 */
package com.veltavo.luna.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.veltavo.luna.data.models.Channel
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.presentation.presenter.VideoContainer
import com.veltavo.luna.presentation.presenter.VideoContainerPresenter
import com.veltavo.playerview.BasePlayerView

open class VideoContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val videoContainerPresenter: VideoContainerPresenter = VideoContainerPresenter()
) : BasePlayerView(context, attrs, defStyleAttr) , VideoContainer  {

    /**
     * This is private and is set only through `setOrientationChangeHandler`. It stores the
     * listener directly on the presenter.
     */
    private var screenOrientationChangeHandler: (Int, Boolean) -> Unit
        get() = videoContainerPresenter.screenOrientationChangeHandler
        set(value) {
            videoContainerPresenter.screenOrientationChangeHandler = value
        }

    var autoFetchNextVideo: Boolean
        get() = videoContainerPresenter.autoFetchNextVideo
        set(value) {
            videoContainerPresenter.autoFetchNextVideo = value
        }

    var autoPlayUpNext: Boolean
        get() = videoContainerPresenter.autoPlayUpNext
        set(value) {
            videoContainerPresenter.autoPlayUpNext = value
        }

    /**
     * This is the presenter's subject. As a `PublishSubject`, it does not replay, so a subscriber
     * receives only videos emitted after it subscribes.
     */
    val upNextVideoSubject: io.reactivex.subjects.PublishSubject<Video>
        get() = videoContainerPresenter.upNextVideoSubject

    open fun playChannel(channel: Channel?, fromDeeplinkedPageLoad: Boolean) {
        videoContainerPresenter.playChannel(channel, fromDeeplinkedPageLoad)
    }

    override fun playVideo(video: Video, fromDeeplinkedPageLoad: Boolean, watchFromStart: Boolean) {
        videoContainerPresenter.playVideo(video, fromDeeplinkedPageLoad, watchFromStart)
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        // Passes both this view and the owner, which lets the presenter call back into the view.
        videoContainerPresenter.attachView(this, lifecycleOwner)
    }

    fun setOrientationChangeHandler(listener: (Int, Boolean) -> Unit) {
        screenOrientationChangeHandler = listener
    }

    /**
     * `super` runs first, so the base player view is attached before the presenter is notified.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        videoContainerPresenter.onViewAttached()
    }

    /**
     * Mirrors attach: the base view detaches first, then the presenter is told.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        videoContainerPresenter.onViewDetached()
    }

}
