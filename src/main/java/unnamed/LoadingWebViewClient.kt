/*
 * Switches between a WebView and a loading overlay as pages start and finish, and reports load
 * errors for one fixed host. Subclasses inherit both error callbacks: the older one, which takes a
 * code and URL, and the API 23 one, which takes request and error objects. Each calls the
 * superclass, and only for URLs containing the host does it pass a code and description to
 * reportError. reportError logs them and records a "webview_error" event whose bundle carries the
 * description.
 */
package unnamed

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

abstract class LoadingWebViewClient(val binding: WebViewBinding) : WebViewClient() {

    /**
     * Hiding the WebView while it loads keeps a half-rendered page out of view; onPageFinished
     * reverses both visibility changes.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        binding.webView.visibility = View.GONE
        binding.loadingOverlay.visibility = View.VISIBLE
        AppLog.debug("APP-TO-WEB", "START:$url")
    }

    override fun onPageFinished(view: WebView, url: String) {
        binding.webView.visibility = View.VISIBLE
        binding.loadingOverlay.visibility = View.GONE
        AppLog.debug("APP-TO-WEB", "FINISHED:$url")
    }

    fun reportError(
        errorCode: Int,
        description: String?
    ) {
        AppLog.debug("APP-TO-WEB", "$errorCode: $description")

        val params = Bundle()
        params.putString("webview_error", description)

        // Only the description goes into the event bundle; the error code reaches only the debug
        // log.
        DI.injector().createClock().logEvent("webview_error", params)
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        AppLog.error("onReceivedError", errorCode.toString())
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (failingUrl.toString().contains("www.telecom.example")) {
            reportError(errorCode, description ?: "I'm a teapot")
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        val failingUrl = request?.url.toString()
        if (failingUrl.contains("www.telecom.example")) {
            // 418 and "I'm a teapot" stand in when the error carries no details
            reportError(error?.errorCode ?: 418, error?.description?.toString() ?: "I'm a teapot")
            AppLog.debug("trackError", error?.description?.toString() ?: "I'm a teapot")
        }
    }
}
