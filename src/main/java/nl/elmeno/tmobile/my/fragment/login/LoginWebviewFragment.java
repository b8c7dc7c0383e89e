/*
 * Hosts a login page in a WebView. Creation clears the session, history and cache and enables
 * JavaScript. The first onResume builds the login URL from urlProvider and loads it; the paused
 * flag set in onPause stops later resumes from loading it again. LoginWebviewClient hands URLs
 * with the app scheme to delegate3.onLoginCallback together with keepSignedIn, loads all other
 * URLs in the same view, and shows the progress bar while a page loads.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import nl.elmeno.tmobile.my.model.Session;

public class LoginWebviewFragment extends BaseLoginFragment {

    @Override
    public final String getPageName() {
        return "login_webview";
    }

    @Override
    public final int getLayoutId() {
        return 2130968655;
    }

    /**
     * Stays true until a page finishes loading while an activity is attached, so the cookie setup
     * in onPageFinished runs at most once.
     */
    private boolean initialLoadPending = true;
    private boolean paused= false;

    protected ProgressBar loading;
    protected WebView webview;

    /**
     * Read when the URL is built and again on the callback, so it must be set before the first
     * onResume to affect the page that is loaded.
     */
    public boolean keepSignedIn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // Any earlier session is dropped before a fresh login starts.
            model.setSession((Session) null);
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webview.setWebViewClient(new LoginWebviewClient());
            webview.clearHistory();
            webview.clearCache(true);
            WebSettings settings = webview.getSettings();
            settings.setJavaScriptEnabled(true);
            navigationHandled = true;
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cookie acceptance is switched on before the page loads, so cookies set by the login page
        // are kept.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The login page is only loaded when the fragment has not been paused before
        if (!paused) {
            StringBuilder sb = new StringBuilder();
            // For example, keepSignedIn true gives formatUrl(2131296891, baseUrl, "1"), and the
            // text of string 2131296893 is appended to the result.
            String url = sb.append(model.urlProvider.formatUrl(
                    2131296891,
                    model.urlProvider.getBaseUrl(),
                    keepSignedIn ? "1" : "0"))
            .append(getString(2131296893))
            .toString();
            webview.loadUrl(url);
            paused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Returns true when the WebView consumed a back step, so a caller can fall back to its own
     * back handling when false comes back.
     */
    public final boolean goBackIfPossible() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }

    class LoginWebviewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both branches return true, so the WebView never navigates on its own. App-scheme
            // URLs are not loaded at all and are dropped when delegate3 is null; any other URL is
            // loaded explicitly in the same view.
            if (url != null && url.startsWith("myt-mobile://")) {
                if (delegate3 != null) {
                    delegate3.onLoginCallback(url, keepSignedIn);
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (initialLoadPending) {
                if (getActivity() != null) {
                    CookieSyncManager.createInstance(getActivity());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    initialLoadPending = false;
                }
            }
            // The progress bar is hidden after every page, not only the first one.
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (loading != null) {
                loading.setVisibility(View.VISIBLE);
            }
        }
    }

}
