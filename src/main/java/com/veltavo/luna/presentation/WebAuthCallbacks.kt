package com.veltavo.luna.presentation

import android.webkit.JavascriptInterface

/**
 * What the web login page tells the app.
 */
interface WebAuthCallbacks {
    fun onLinkClicked(linkId: String)
    fun onRetryRequested()
    fun onTokenReceived(token: String)
    fun onErrorReceived(errorType: String)
}

/**
 * The object the web login page calls as `Android` (from its page thread).
 */
class JsBridge(private val callbacks: WebAuthCallbacks) {
    @JavascriptInterface
    fun linkClicked(linkId: String) = callbacks.onLinkClicked(linkId)

    @JavascriptInterface
    fun retry() = callbacks.onRetryRequested()

    @JavascriptInterface
    fun token(token: String) = callbacks.onTokenReceived(token)

    @JavascriptInterface
    fun error(errorType: String) = callbacks.onErrorReceived(errorType)
}
