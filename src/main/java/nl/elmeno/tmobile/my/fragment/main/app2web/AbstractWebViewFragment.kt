package nl.elmeno.tmobile.my.fragment.main.app2web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.databinding.ViewDataBinding
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.App2WebHooks
import unnamed.CapiSession
import unnamed.CapiUtils
import unnamed.NavigationHost

/**
 * Common base for fragments using a WebView
 */
abstract class AbstractWebViewFragment<D : ViewDataBinding> : BaseMainFragment<D>(),
    App2WebHooks {

    /**
     * If a WebView is used, make access the current one via this method
     * If the fragment has no WebView, return null
     */
    abstract val webView: WebView?

    /**
     * If a page cannot display until network content is loaded, define the view that will be shown until page load events fire here
     */
    abstract val loadingView: View?

    /**
     * If specific cookies should be passed for the URL being requested, add them here
     */
    abstract val cookies: String?

    /**
     * Extra request headers for the URL being requested, or null to load it without them
     */
    abstract val headers: Map<String, String>?

    /** The host that navigates for this screen's links. */
    fun getNavigationHost(): NavigationHost = host

    /** The session's sign-in as the page request's Authorization header; no headers without a session. */
    fun buildHeaders(session: CapiSession?): Map<String, String>? =
        session?.let { mapOf("Authorization" to CapiUtils.authorizationHeader(it.user.capiToken)) }

    fun loadPage(url: String) {
        // Cookies are set before loadUrl so that the first request for this URL already carries
        // them.
        applyCookies(url)
        // The headers getter is read once, so the value that is checked is the same one passed to
        // loadUrl.
        val requestHeaders = headers
        if (requestHeaders != null) {
            webView?.loadUrl(url, requestHeaders)
        } else {
            webView?.loadUrl(url)
        }
        // The loading view is shown once loading starts. Page load events are expected to hide it
        // again.
        loadingView?.visibility = View.VISIBLE
    }

    fun applyCookies(url: String?) {
        applyPropertiesFor(capiSession)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // When cookies is null nothing is stored, but cookie acceptance is still turned on.
        if (cookies != null) {
            cookieManager.setCookie(url, cookies)
        }
    }

    fun handleBack(): Boolean {
        // Returns true when the WebView consumed back by going to its previous page, and false so
        // the caller handles back itself.
        return if (webView?.canGoBack() == true) {
            webView?.goBack()
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists, so a webView taken from the layout can be configured.
        configureWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView() {
        webView?.apply {
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            // Clearing history keeps back navigation from reaching pages loaded before this
            // configuration.
            clearHistory()
            settings.javaScriptEnabled = true
            // LOAD_NO_CACHE makes every page load fetch content from the network.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

}
