/*
 * Turns favourite clicks on shows and videos into add or remove requests, after checking sign-in
 * and, for videos, the video type. Each request subscribes on the IO scheduler and is observed on
 * the main thread, and the view's button is disabled while it runs. On success the view gets the
 * flipped state; on failure an error event is tracked and the view gets onRequestFailed. setView
 * attaches the view, and detach releases it and clears every subscription, including the
 * favourites stream from loadFavouriteShows.
 */
package com.veltavo.tve.presentation.presenters

import com.veltavo.android.events.payloads.ErrorPayload
import com.veltavo.luna.data.models.ContentBadge
import com.veltavo.luna.data.models.FavoriteType
import com.veltavo.luna.domain.models.AuthState
import com.veltavo.tve.domain.usecases.AddFavouriteUseCase
import com.veltavo.tve.domain.usecases.FavoritesUseCase
import com.veltavo.tve.domain.usecases.RemoveFavouriteUseCase
import com.veltavo.tve.domain.usecases.UserUseCase
import com.veltavo.tve.eventmanager.EventManager
import com.veltavo.tve.eventmanager.componenteventtriggers.ErrorEventTracker
import com.veltavo.tve.eventmanager.events.EventFactory
import com.veltavo.tve.eventtracker.error.model.ErrorEvent
import com.veltavo.tve.presentation.interfaces.FavouriteView
import com.veltavo.tve.presentation.utils.ErrorStatusMapper
import com.veltavo.tve.ui.components.utils.ErrorCategories
import com.veltavo.tve.ui.components.utils.ErrorCategory
import com.veltavo.tve.ui.components.utils.ErrorDisplayType
import com.veltavo.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class FavouritePresenter : KoinComponent {

	private var component: FavouriteView? = null
	private val disposables = CompositeDisposable()
	val removeFavouriteUseCase: RemoveFavouriteUseCase by inject()
	val favouriteShowsUseCase: FavoritesUseCase by inject()
	val addFavouriteUseCase: AddFavouriteUseCase by inject()
	private val userUseCase: UserUseCase by inject()
	val componentEventTrigger: ErrorEventTracker by inject()
	private val eventManager: EventManager by inject()

	/**
	 * Both branches do the same thing, and any other FavoriteType leaves the view unchanged.
	 */
	fun updateFavouriteState(isFavorite: Boolean, favoriteType: FavoriteType) {
		if (favoriteType is FavoriteType.Show) {
			component?.setFavourite(isFavorite)
		} else if (favoriteType is FavoriteType.Video) {
			component?.setFavourite(isFavorite)
		}
	}

	fun handleError(favoriteId: String?, throwable: Throwable) {
		Timber.e(throwable)
		val theError = ErrorStatusMapper.toErrorStatus(throwable)
		// The message uses the view's getErrorMessage and falls back to the mapped status message
		// when there is no view or it returns null.
		componentEventTrigger.trackError(
			ErrorEvent(
				actionType = ErrorPayload.ActionType.USER_FACING,
				category = ErrorCategories.GENERAL.value,
				errorCategory = ErrorCategory.APIERROR.value,
				errorCode = theError.code.toString(),
				errorName = theError.name,
				errorType = ErrorDisplayType.TOAST.value,
				message = component?.getErrorMessage() ?: theError.message,
				sourceId = favoriteId)
		)
		component?.onRequestFailed()
	}

	/**
	 * A show uses its own id as both the favourite id and the showId, with no video id.
	 */
	fun onShowFavouriteClicked(isFavorite: Boolean, showId: String, genre: List<ContentBadge>?) {
		if (getUserState().isAuthenticated) {
			sendFavouriteRequest(
					showId,
					isFavorite,
					FavoriteType.Show,
					showId,
					null,
					genre
				)
		} else {
			component?.onLoginRequired()
		}
	}

	fun onVideoFavouriteClicked(videoType: String, isFavorite: Boolean, videoId: String, showId: String, genre: List<ContentBadge>?) {
		// Unsupported video types are dropped with no request and no login prompt.
		if (videoType.isSupportedVideoType()) {
			if (getUserState().isAuthenticated) {
				sendFavouriteRequest(
					videoId,
					isFavorite,
					FavoriteType.Video,
					showId,
					videoId,
					genre
				)
			} else {
				component?.onLoginRequired()
			}
		}
	}

	fun getUserState(): AuthState = userUseCase.getUserState()

	fun sendFavouriteRequest(
		favoriteId: String,
		isFavorite: Boolean,
		favoriteType: FavoriteType,
		showId: String,
		videoId: String?,
		genre: List<ContentBadge>?

	) {
		// The analytics event goes out before the request, whatever its outcome, and a null event
		// is skipped.
		EventFactory.createFavouriteEvent(favoriteType, isFavorite, showId, videoId, genre)?.let(eventManager::sendEvent)

		// isFavorite is the current state: false adds the favourite, true removes it.
		val statusRequest = if (!isFavorite) {
			addFavouriteUseCase.execute(favoriteId, favoriteType)
		} else {
			removeFavouriteUseCase.execute(favoriteId, favoriteType)
		}
		// For example, isFavorite true sends a remove, and on success the view gets
		// setFavourite(false).
		val disposable = statusRequest.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.doOnSubscribe { component?.setButtonEnabled(false) }
			.doFinally { component?.setButtonEnabled(true) }
			.subscribe(
				{ updateFavouriteState(!isFavorite, favoriteType) },
				{ handleError(favoriteId, it) }
			)

		// Kept so that detach can dispose it.
		disposable.addTo(disposables)
	}

	fun String.isSupportedVideoType(): Boolean {
		// Matching ignores case, so "Clip" or "Episode" also count.
		return this.equals("EPISODE", true) || this.equals("standalone", true) || this.equals("clip", true)
	}

	fun loadFavouriteShows() {
		// Every emitted favourites map is forwarded to the view until detach.
		val disposable = favouriteShowsUseCase.favoritesStream.subscribe { result ->
			component?.setFavoriteShows(result)
		}

		disposable.addTo(disposables)
	}

	fun setView(updateFavourite: FavouriteView) {
		component = updateFavourite
	}

	/**
	 * clear disposes the current subscriptions but leaves the container usable, so a later setView
	 * and new requests still work.
	 */
	fun detach() {
		component = null
		disposables.clear()
	}
}
