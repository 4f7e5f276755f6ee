package com.veltavo.tve.deeplink

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Hands the deep link to open to the splash screen.
 */
class DeepLinkViewModel : ViewModel() {
    private val deepLink = MutableLiveData<DeepLinkData>()
    val deepLinkLiveData: LiveData<DeepLinkData> get() = deepLink

    /**
     * A launcher (home screen channel) id as a link to its content.
     */
    fun getUri(launcherId: String): String = "$SCHEME://$launcherId"

    fun processRoute(route: DeepLinkData?) {
        route?.let { deepLink.value = it }
    }

    companion object {
        const val SCHEME = "discovery-recommended-content"
    }
}
