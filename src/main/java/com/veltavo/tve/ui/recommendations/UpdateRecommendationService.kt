/*
 * Posts Android TV content-recommendation notifications for the hero carousel. Each intent starts
 * RecommendationsRepository.loadProgramData and subscribes to its recommendedShowsSubject. Every
 * list that arrives, including one replayed at once from an earlier load, is walked, and each item
 * with an image URL has its bitmap loaded. When a bitmap arrives, the nested
 * NotificationImageLoader calls postNotification. That method builds a ContentRecommendation whose
 * intent opens AppLinkActivity with a discovery-recommended-content URI and posts it under an id
 * based on the item's hashCode.
 */
package com.veltavo.tve.ui.recommendations

import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.recommendation.app.ContentRecommendation
import com.veltavo.luna.utils.isImageUrl
import com.veltavo.scitve.R
import com.veltavo.tve.presentation.activities.AppLinkActivity
import com.veltavo.tve.presentation.utils.loadImageBitmap
import com.veltavo.tve.ui.components.models.ComponentModel
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject

class UpdateRecommendationService : IntentService("RecommendationService") {

    private var notificationManager: NotificationManager? = null
    /**
     * Koin's inject resolves lazily, so the repository is first fetched inside onHandleIntent.
     */
    private val viewModel: RecommendationsRepository by inject()

    companion object {
        const val MAX_ITEMS = 8

        // Disposes the subscription made for the previous intent, across service instances.
        @Volatile
        private var lastSubscription: Disposable? = null
    }

    override fun onCreate() {
        super.onCreate()
        if (notificationManager == null) {
            notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // lastSubscription is static, so it outlives this IntentService instance, which stops once
        // its intents are handled. Disposing it first stops an earlier intent's subscriber from
        // posting alongside the new one.
        lastSubscription?.dispose()
        viewModel.loadProgramData(-1L)
        // The order still works after the load has started: a list that is already cached is
        // replayed on this worker thread, and a later one arrives on the main thread because of
        // the repository's observeOn.
        lastSubscription = viewModel.recommendedShowsSubject.subscribe {
            notifyRecommendations(it)
        }
    }

    private fun createIntent(homeRowItem: ComponentModel?): Intent {
        val intent = Intent(this, AppLinkActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(
            "discovery-recommended-content://" + homeRowItem?.let { it.getIdWithoutPrefix() }
        )
        return intent
    }

    private fun notifyRecommendations(initialMovies: List<ComponentModel>) {

        // Iterating this copy means the loop works on a snapshot of the emitted list.
        val movies = ArrayList(initialMovies)
        movies.forEach { homeRowItem ->
            if (homeRowItem?.imageUrl.isImageUrl()) {
                loadImageAndNotify(homeRowItem)
            }
        }
    }

    private fun loadImageAndNotify(homeRowItem: ComponentModel?) {
        try {
            if (homeRowItem != null && !TextUtils.isEmpty(homeRowItem.imageUrl)) {
                // The item travels inside the loader callback, so the notification can be built
                // later, once the image is ready.
                loadImageBitmap(applicationContext, homeRowItem.getId(), homeRowItem.imageUrl.orEmpty(), NotificationImageLoader(homeRowItem,this))
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun postNotification(bitmap: Bitmap?, homeRowItem: ComponentModel?, id: Int) {
        try {
            val notification: Notification =
                ContentRecommendation.Builder()
                    .setTitle(homeRowItem?.title.orEmpty())
                    .setContentImage(bitmap)
                    .setContentIntentData(1, createIntent(homeRowItem), id, null)
                    .setText(homeRowItem?.description)
                    .setSourceName(homeRowItem?.subtitle)
                    .setBadgeIcon(R.drawable.ic_brand_logo)
                    .build()
                    .getNotificationObject(applicationContext)
            ArrayList<Int>().add(1)
            notificationManager?.notify(id, notification)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * The fully qualified supertype points at the package-level class of the same name instead of
     * this nested one.
     */
    private class NotificationImageLoader(
        homeRowItem: ComponentModel?,
        private val service: UpdateRecommendationService
    ) : com.veltavo.tve.ui.recommendations.NotificationImageLoader(homeRowItem, service) {

        override fun onBitmapLoaded(imageBitmap: Bitmap) {
            try {
                // A null item falls back to id 100; otherwise two items with equal hashCodes share
                // one notification slot.
                service.postNotification(imageBitmap, mHomeRowItem, mHomeRowItem?.hashCode() ?: 100)
                // postNotification catches its own exceptions, so this super call still runs even
                // when posting fails.
                super.onBitmapLoaded(imageBitmap)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
