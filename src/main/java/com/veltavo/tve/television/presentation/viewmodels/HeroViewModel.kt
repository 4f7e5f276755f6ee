package com.veltavo.tve.television.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veltavo.luna.LunaSdk
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.utils.MutableLiveEvent
import com.veltavo.tve.presentation.AuthEntryPoint
import com.veltavo.tve.presentation.fragments.SignInFragment
import com.veltavo.tve.ui.components.models.HeroComponentModel
import com.veltavo.tve.ui.components.models.HeroModel
import com.veltavo.utils.addToComposite
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class HeroViewModel(
    private val lunaSDK: LunaSdk,
) : ViewModel() {

    companion object

    private val disposables = CompositeDisposable()
    private val heroData = MutableLiveData<Video?>()
    val hero: LiveData<Video?> = heroData
    lateinit var model: HeroComponentModel
    val loadingState: LiveData<Boolean> = MutableLiveEvent()

    /**
     * Releases subscriptions on demand, without waiting for the framework to clear the ViewModel.
     */
    fun dispose() {
        onCleared()
        disposables.clear()
    }

    /**
     * Reloads hero details only when sign-in returns with the show-detail entry point and the
     * model has a video.
     */
    fun observeCallbacks(model: HeroComponentModel, callbackObserver: PublishSubject<SignInFragment.SignInResult>) {
        callbackObserver
            .subscribe({
                if (it is SignInFragment.SignInResult.WithEntryPoint && it.entryPoint == AuthEntryPoint.SHOW_DETAIL) {
                    model.video?.let { video ->
                        loadHeroDetails(video, model)
                    }
                }
            }, { Timber.e(it) })
            .addToComposite(disposables)
    }

    fun getCurrentUser() = lunaSDK.getLoginFeature().getLoginState()

    fun loadHeroDetails(video: Video, heroModel: HeroComponentModel) {
        // Stored before the lookup, so model is set even if the search fails.
        model = heroModel
        // Searches by the video's id filter only. Errors are logged and hero keeps its previous
        // value.
        lunaSDK.getContentFeature()
            .searchVideos("", emptyList(), mapOf(Pair("id", video.id ?: "")))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { list ->
                    // falls back to the given video when the lookup returns nothing
                    if (!list.isNullOrEmpty()) {
                        // If several videos match, the first one is used.
                        heroData.value = list[0]
                    } else {
                        heroData.value = video
                    }
                },
                { Timber.e(it) }
            )
            .addToComposite(disposables)
    }
}
