/*
 * Runs the login page in a WebView and turns what happens there into a final result for the
 * hosting activity. WebViewClient events and JavaScript bridge callbacks are forwarded to the
 * activity-shared `AuthViewModel`. LiveData observers then react to its state: they toggle the
 * spinner, inject token script, show an error dialog, or set the result and finish. The layout is
 * inflated in `onCreateView`, and `onActivityCreated` then configures the WebView and subscribes.
 * The error dialog answers through `onActivityResult` with request code 1.
 */
package com.veltavo.luna.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import com.veltavo.luna.LayoutIds
import com.veltavo.luna.StringIds
import com.veltavo.luna.ViewIds
import com.veltavo.luna.presentation.dialog.AuthDialog
import com.veltavo.luna.presentation.dialog.DialogResultHandler
import com.veltavo.luna.presentation.viewmodel.AuthViewModel
import com.veltavo.luna.presentation.viewmodel.WebAuthStatus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class LunaWebAuthFragment: LunaBaseFragment(), WebAuthCallbacks {

    private val dialog: AuthDialog by inject()

    private val viewModel by sharedViewModel<AuthViewModel>()

    /**
     * Both error callbacks report the last path segment of the failing URL, or an empty string
     * when it is missing, together with a description.
     */
    private val webClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            Timber.d("onPageFinished")
            viewModel.pageFinished(url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            Timber.d("onReceivedError ${error?.description}")
            viewModel.onWebError(request?.url?.lastPathSegment ?: "",
                    error?.description.toString())
        }

        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
            // The default WebViewClient implementation cancels the auth request, so the handler
            // reaches the view model before `super` runs.
            viewModel.setHttpAuthHandler(handler)
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, error: WebResourceResponse?) {
            Timber.d("onReceivedHttpError ${error?.reasonPhrase}")
            viewModel.onWebError(request?.url?.lastPathSegment ?: "", error?.reasonPhrase ?: "")
        }
    }

    /**
     * A no-argument `Handler` uses the creating thread's looper, here the main thread. JavaScript
     * interface calls arrive on a WebView background thread, so each callback below posts its view
     * model call back to that looper.
     */
    private val handler = Handler() // plain handler to process client interactions

    override fun onLinkClicked(linkId: String) {
        handler.post {
            viewModel.selectLink(linkId)
        }
    }

    override fun onRetryRequested() {
        handler.post {
            viewModel.retry()
        }
    }

    override fun onTokenReceived(token: String) {
        handler.post {
            viewModel.submitToken(token)
        }
    }

    override fun onErrorReceived(errorType: String) {
        handler.post {
            viewModel.submitError(errorType)
        }
    }

    /**
     * The result is always `RESULT_OK`, and the `COMPLETION_STATUS` extra tells success, error and
     * cancel apart. If the fragment is detached, nothing is set.
     */
    private fun setResultAndFinish(webAuthCompletionStatus: WebAuthStatus) {
        val intent = Intent()
        intent.putExtra("COMPLETION_STATUS", webAuthCompletionStatus)
        activity?.let {
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    private fun observeViewModel() {
        // The spinner and the WebView are shown exclusively: `true` shows the spinner and hides
        // the page.
        viewModel.showProgress().observe(viewLifecycleOwner, Observer { show ->
            view!!.findViewById<View>(ViewIds.progressSpinner)!!.visibility = if(show) View.VISIBLE else View.GONE
            view!!.findViewById<WebView>(ViewIds.loginWebView)!!.visibility = if(show) View.GONE else View.VISIBLE
        })

        // Both this observer and the `errorType` observer end the flow by finishing the activity.
        viewModel.webAuthStatus().observe(viewLifecycleOwner, Observer {
            setResultAndFinish(it)
        })
        viewModel.errorDialog().observe(viewLifecycleOwner, Observer { showErrorDialog() })

        viewModel.errorType().observe(viewLifecycleOwner, Observer {errorType ->
            setResultAndFinish(WebAuthStatus.Error(errorType))
        })

        // `tokenData` is JavaScript source that is run inside the loaded page, not a raw token.
        viewModel.tokenData().observe(viewLifecycleOwner, Observer {
            injectToken(view!!.findViewById<WebView>(ViewIds.loginWebView)!!, it)
        })
    }

    private fun injectToken(webView: WebView, tokenData: String) {
        // Posting runs the script on the WebView's queue after any pending work. The evaluation
        // result is ignored by passing null.
        webView.post { webView.evaluateJavascript(tokenData, null) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webView = view!!.findViewById<WebView>(ViewIds.loginWebView)!!
        // JavaScript must be enabled for the page to call the bridge registered below as
        // `Android`. The page can also use DOM storage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = webClient
        webView.addJavascriptInterface(JsBridge(this), "Android")
        // The URL loads last, so the client and the bridge are in place before the first request.
        webView.loadUrl(viewModel.loginUrl())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragmentWebAuth, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view exists here because `onCreateView` has already run. The WebView is set up
        // before the observers can push token script into it.
        setupWebView()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showErrorDialog() {
        // Request code 1 here must match the first argument passed to
        // `DialogResultHandler.handleResult` in `onActivityResult`.
        dialog.show(AuthDialog.Caller.FragmentCaller(this), 1, StringIds.errorDialogTitle, StringIds.errorDialogMessage,
                StringIds.errorDialogPositiveButton, StringIds.errorDialogNegativeButton, cancelable = false)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The first lambda retries by reloading the login URL. The second ends the flow with
        // `Cancelled`.
        DialogResultHandler.handleResult(1, requestCode, resultCode, data, {
            view!!.findViewById<WebView>(ViewIds.loginWebView)!!.loadUrl(viewModel.loginUrl())
        }, {
            setResultAndFinish(WebAuthStatus.Cancelled)
        })
    }

    companion object
}
