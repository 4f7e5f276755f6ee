package com.veltavo.common.webview

import android.webkit.WebView

/**
 * Loads HTML text (an article body) into a web view.
 */
object WebViewUtils {
    fun loadHtml(webView: WebView, html: String) =
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
}
