package com.veltavo.tve.deeplink

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/**
 * Hands the deep link to open to the splash screen.
 */
class DeepLinkViewModel : ViewModel() {
    /** A link marked handled ([DeepLinkState]) is not handed again, to another observer. */
    private val deepLink = object : MutableLiveData<DeepLinkData>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in DeepLinkData>) =
            super.observe(owner) { if (it.route.isEmpty() || !DeepLinkState.handled) observer.onChanged(it) }
    }
    val deepLinkLiveData: LiveData<DeepLinkData> get() = deepLink

    /**
     * A launcher (home screen channel) id as a link to its content.
     */
    fun getUri(launcherId: String): String = "$SCHEME://$launcherId"

    /** A handled link goes on as no route (the screen's fallback opens home), e.g. once the sign-in it opened is done. */
    fun processRoute(route: DeepLinkData?) {
        route?.let { deepLink.value = if (DeepLinkState.handled) DeepLinkData("", "") else it }
    }

    companion object {
        const val SCHEME = "discovery-recommended-content"
    }
}
