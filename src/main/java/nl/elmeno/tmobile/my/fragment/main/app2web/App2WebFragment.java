/*
 * Shows a web page inside the app, configured entirely through its arguments bundle: "url",
 * "title", "tracked_title", "bottom_bar", "nav_item", "adjust_host" and "append_redirect".
 * onCreateView caches the WebView and progress bar from the binding, and onStart installs the page
 * and progress clients. onResume builds the final URL and loads it, and onStop removes the clients
 * again. Links the page opens are passed by the inner client to LinkHandler, which can route them
 * to the app's navigator.
 */
package nl.elmeno.tmobile.my.fragment.main.app2web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import java.util.Map;

import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment;

import unnamed.App2WebBinding;
import unnamed.App2WebConfig;
import unnamed.Browser;
import unnamed.BrowserRequest;
import unnamed.CrashlyticsLogger;
import unnamed.DeviceProfile;
import unnamed.LayoutIds;
import unnamed.LinkHandler;
import unnamed.LoadingWebViewClient;
import unnamed.Navigator;
import unnamed.NavigationItem;
import unnamed.Presenter;
import unnamed.ProgressChromeClient;
import unnamed.ScreenContract;
import unnamed.UrlHelper;
import unnamed.WebViewHost;

public class App2WebFragment extends AbstractWebViewFragment<App2WebBinding> implements WebViewHost {

    private final MessageDisplay webHelper;
    private WebView webView;
    private ProgressBar progressBar;
    private String title;
    private String url;

    public App2WebFragment() {
        webHelper = MessageDisplay.Factory.createPresenter();
    }

    public static App2WebFragment newInstance(App2WebConfig config) {
        final App2WebFragment fragment = new App2WebFragment();
        // The config supplies the bundle that every getter below reads through getArguments(), so
        // the arguments must be set before the fragment is used.
        fragment.setArguments(config.getBundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_app_to_web;
    }

    @Override
    public String getScreenName() {
        // For example, tracked_title "faq" gives "app_to_web_faq"; without that key the name is
        // just "app_to_web_".
        return "app_to_web_" + getArguments().getString("tracked_title", "");
    }

    /**
     * The title is read from the arguments once and cached; a missing key yields an empty title
     * rather than null.
     */
    public CharSequence getTitle() {
        if (title == null)
            title = getArguments().getString("title", "");
        return title;
    }

    private String getUrl() {
        if (url == null)
            url = getArguments().getString("url", "");
        return url;
    }

    @Override
    public String getCookies() {
        return "tm_cookie_setting=Tracking";
    }

    @Override
    public BaseMainFragment.ResultType getResultType() {
        return BaseMainFragment.ResultType.SETTINGS;
    }

    @Override
    public BaseMainFragment.HeaderMode getHeaderMode() {
        // A missing "bottom_bar" counts as true and keeps the inherited header mode; only an
        // explicit false switches to Neither.
        final boolean show = getArguments().getBoolean("bottom_bar", true);
        return show ? super.getHeaderMode() : BaseMainFragment.HeaderMode.Neither;
    }

    @Override
    public NavigationItem getNavigationItem() {
        // Falls back to the MORE item when no "nav_item" id is given.
        return NavigationItem.Companion.fromId(getArguments().getInt("nav_item", NavigationItem.MORE.getId()));
    }

    @Override
    public View getLoadingView() {
        return progressBar;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public Map<String, String> getHeaders() {
        return buildHeaders(getCapiSession());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // The views are looked up only when the superclass produced a view; onStart relies on
        // webView having been set here.
        if (result != null) {
            webView = getBinding().webView;
            progressBar = getBinding().progressBar;
            // Dark rendering is forced only when the device is in dark mode and the installed
            // WebView supports FORCE_DARK.
            if (DeviceProfile.Companion.isDarkMode(requireContext()) && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK))
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            webHelper.showMessage(getBinding(), getTitle(), requireActivity());
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasUrl() must run first because it fills the cached url field through getUrl(), and url
        // is read directly afterwards. An empty url closes the screen through the back action
        // instead of loading anything.
        if (hasUrl() && !url.isEmpty()) {
            // With adjust_host and append_redirect both left at their default of true, the URL is
            // passed through UrlHelper.withHost with the data manager's host and then gets the
            // redirect appended. Setting either flag to false skips that step.
            String fullUrl = shouldAdjustHost() ? UrlHelper.withHost(url, getDataManager().getUrls().getHost()) : url;
            CrashlyticsLogger.debug("AppToWebFragment", "onResume: " + fullUrl + ", old =" + url);
            loadPage(shouldAppendRedirect() ? getDataManager().getUrls().appendRedirect(fullUrl) : fullUrl);
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // New clients are created on every start because onStop clears them; the progress client
        // drives the binding's progress bar.
        webView.setWebViewClient(new App2WebViewClient(getBinding()));
        webView.setWebChromeClient(new ProgressChromeClient(getBinding().progressBar));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing both clients stops WebView callbacks into this fragment and its binding while
        // it is stopped.
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
    }

    private boolean hasUrl() {
        return getUrl() != null;
    }

    private boolean shouldAdjustHost() {
        return getArguments().getBoolean("adjust_host", true);
    }

    private boolean shouldAppendRedirect() {
        return getArguments().getBoolean("append_redirect", true);
    }

    public class App2WebViewClient extends LoadingWebViewClient implements ScreenContract {

        public App2WebViewClient(App2WebBinding binding) {
            super(binding);
        }

        @Override
        public Presenter getEventSource() {
            return App2WebFragment.this.getPresenter();
        }

        /**
         * A browser request from the page becomes navigation to a Browser destination carrying the
         * request's URL, title, tracking title and options.
         */
        @Override
        public void attachListener(BrowserRequest event) {
            App2WebFragment.this.getNavigationHost().getNavigator().navigate(
                    new Browser(event.getUrl(), event.getTitle(), event.getTrackingTitle(), event.getOptions()), false, false);
        }

        @Override
        public Navigator getNavigator() {
            return App2WebFragment.this.getNavigationHost().getNavigator();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL is left to the WebView. Every other URL goes to LinkHandler, and a true
            // result cancels loading it in this WebView.
            if (url == null) return false;
            return new LinkHandler(this).handle(url);
        }
    }
}
