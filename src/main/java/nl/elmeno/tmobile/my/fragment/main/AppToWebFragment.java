/*
 * Shows a server page inside a WebView with a bearer token from the session. On resume, and only
 * before the fragment has ever been paused, it swaps the host of url for the configured base,
 * encodes the result as a parameter of the app-to-web page address, and loads that. The nested
 * client steers navigation: PDF links on the base go to a download task behind a progress dialog,
 * links with the myt-mobile scheme go to the activity delegate, and all others load in the view.
 * It also toggles the progress bar around page loads and, when stopped on the SIM PUK request
 * page, finishes that request in MainActivity.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.activity.MainActivity;
import nl.elmeno.tmobile.my.pdf.AppToWebPdfTask;

/**
 * WebView fragment for an app-to-web page.
 */
public class AppToWebFragment extends BaseMainFragment {

    /**
     * Set in onPause and never reset, so only resumes before the first pause load the page; later
     * resumes keep whatever the view already shows.
     */
    private boolean paused = false;
    public WebView webview;
    public String pageId; // Used as the title and for the page name
    public String url; // The URL to be loaded

    protected ProgressBar progressBar;

    @Override
    public final CharSequence getTitle() {
        return pageId;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_app_to_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The webview field is configured only when the parent returned a view, and it must
        // already be bound at this point.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view != null) {
            webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            // The client is installed before any load so that link handling and the progress bar
            // apply from the first request.
            webview.setWebViewClient(new AppToWebClient());
            webview.clearHistory();
            webview.getSettings().setJavaScriptEnabled(true);
        }

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

        // The sync manager is created before cookies are used, and cookies are accepted so the web
        // page can keep its own session state.
        CookieSyncManager.createInstance(getActivity());

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        if (!paused) {

            Map<String, String> headers = new HashMap<>();

            // Authorization header for the web page
            Map<String, String> authorizationHeader = new HashMap<>(1);
            // Without a session the headers map stays empty and the page is requested with no
            // Authorization header.
            if (session != null)
                authorizationHeader.put("Authorization", "Bearer " + session.user.token.getValue());


            headers.putAll(authorizationHeader);


            // Do some URL manipulation to switch the base URL


            if (url != null) {
                // Switch the base url
                Uri tempUri = Uri.parse(url);
                // Only the first occurrence of the host text, the host part itself, is swapped.
                String temp = url.replaceFirst(Pattern.quote(tempUri.getHost()), Matcher.quoteReplacement(model.serverConfiguration.getString(R.string.capi_base)));

                new StringBuilder("onResume: ").append(temp).append(", old =").append(url);

                // Add the url as a parameter and encode it
                String pageUrl = model.serverConfiguration.getStringWithSuffix(model.serverConfiguration.getString(R.string.capi_base), R.string.suffix_app_to_web, R.string.scheme_page, URLEncoder.encode(temp));

                // The rewritten url is percent-encoded, so ':' becomes %3A, '/' becomes %2F and
                // '?' becomes %3F, and it travels as one parameter value. The headers go with this
                // load call only; links followed later pass through AppToWebClient.
                webview.loadUrl(pageUrl, headers);
            } else {
                // With no url there is nothing to show, so the fragment leaves by sending a back
                // press to the activity.
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public final String getPageName() {
        // A null pageId gives just the prefix app_to_web_.
        return "app_to_web_" + (pageId != null ? pageId : "");
    }

    @Override
    public void onPause() {
        super.onPause();

        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only when the SIM PUK request page was loaded
        if(getString(R.string.sim_puk_request_parameter).equalsIgnoreCase(url)){
            ((MainActivity) getActivity()).simPukRequest.finish();
        }

    }

    /**
     * Decides per navigation whether the WebView loads a url itself, and shows or hides the
     * progress bar as pages start and finish.
     */
    class AppToWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url != null) {
                // A link goes to the PDF task only if it ends in .pdf, contains the base string
                // anywhere, and the fragment is still attached. Returning true stops the WebView
                // from loading it.
                if (url.endsWith(".pdf") && (getActivity() != null && url.contains(getString(R.string.capi_base)))) {
                    LayoutInflater inflater = getActivity().getLayoutInflater();

                    Dialogs.showProgressDialog(getActivity(), inflater.inflate(R.layout.dialog_progress, null));

                    new AppToWebPdfTask((MainActivity) getActivity()).execute(URI.create(url));
                    return true;
                } else if (url.startsWith("myt-mobile://")) {
                    if (delegate2 != null)
                        delegate2.handleUrl(url);
                    return true;
                }
            }

            // False lets the WebView load the url normally, and this is also the result for a null
            // url.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hide the progress indicator when the page is loaded
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Show a progress indicator while the page is loading
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            new StringBuilder().append(errorCode).append(": ").append(description);
        }
    }


}
