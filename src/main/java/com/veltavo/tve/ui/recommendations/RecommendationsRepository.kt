/*
 * Fetches hero-carousel and continue-watching content through CarouselUseCase on IO threads and
 * republishes it on the main thread. loadProgramData sends a non-empty carousel both to a one-shot
 * LiveData event and to recommendedShowsSubject. loadRows sends continue-watching videos to
 * rowsSubject. Both subjects are BehaviorSubjects, so late subscribers get the latest list. Every
 * subscription goes into one CompositeDisposable, which release clears before it calls
 * deleteWatchLaterPrograms, and an error in either load pushes a token into refreshSubject.
 */
package com.veltavo.tve.ui.recommendations

import android.content.Context
import androidx.lifecycle.LiveData
import com.veltavo.luna.data.models.Video
import com.veltavo.luna.utils.MutableLiveEvent
import com.veltavo.tve.domain.usecases.CarouselUseCase
import com.veltavo.tve.ui.components.models.ComponentModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class RecommendationsRepository(
    private val context: Context,
    private val getRecommendedShowsUseCase: CarouselUseCase
) : RecommendationPlugin {
    /**
     * Because this subject replays its last value, a subscriber that attaches after
     * loadProgramData has finished still gets the carousel at once.
     */
    val recommendedShowsSubject = BehaviorSubject.create<List<ComponentModel>>()
    val rowsSubject = BehaviorSubject.create<List<Video>>()
    private val programLiveData = MutableLiveEvent<ProgramData>()
    private val refreshSubject = BehaviorSubject.create<Any>()
    private val disposables = CompositeDisposable()

    fun getProgramData(): LiveData<ProgramData> = programLiveData

    override fun release() {
        // clear disposes the running loads but keeps the container usable, so later load calls can
        // still add to it.
        disposables.clear()
        deleteWatchLaterPrograms(context)
    }


    private fun refresh() {
        refreshSubject.onNext(REFRESH_TOKEN)
    }

    fun loadProgramData(channelId: Long) {
        Observable.fromCallable {
            // blockingFirst waits for the use case's first emission inside the callable, which
            // already runs on Schedulers.io. If that source completes without emitting, it throws
            // NoSuchElementException, and the error branch handles it.
            val carousel =
                getRecommendedShowsUseCase.getHeroCarousel().subscribeOn(Schedulers.io()).blockingFirst()
            if (carousel.isNotEmpty()) {
                ProgramData(channelId, carousel)
            } else {
                null
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it != null) {
                        programLiveData.setValue(it)
                        recommendedShowsSubject.onNext(it.initialMovies)
                    }
                },
                {
                    // Any failure in fetching emits the refresh token and leaves both the subjects
                    // and the LiveData unchanged.
                    refresh()
                }
            )
            .addTo(disposables)
    }

    fun loadRows() {
        Observable.fromCallable {
            // The same blocking pattern as loadProgramData applies here, but every list is
            // forwarded, including an empty one.
            getRecommendedShowsUseCase.getContinueWatching().subscribeOn(Schedulers.io()).blockingFirst()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    if (list != null) {
                        rowsSubject.onNext(list)
                    }
                },
                {
                    refresh()
                }
            )
            .addTo(disposables)
    }

    companion object {
        /**
         * This one shared instance is the value sent for every refresh signal.
         */
        private val REFRESH_TOKEN = Any()
        private const val MAX_ROWS = 8
    }
}
