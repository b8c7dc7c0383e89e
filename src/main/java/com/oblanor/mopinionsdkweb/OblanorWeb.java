/*
 * Shows a web form in a WebView, styles an optional toolbar from a JSON stream passed in the
 * intent, and relays form events raised by the page to statically registered callbacks. onCreate
 * reads the intent extras and normally calls setupWebView; page start and finish then evaluate
 * scripts that attach document listeners, and those listeners call back through the "OblanorSDK"
 * bridge into the form listener methods, which all route through dispatchFormEvent. When a
 * screenshot is requested, the first finished page triggers uploadScreenshot, whose response
 * stores a token that is either injected into the current page or appended to the URL on a reload,
 * and screenshotDone records that this step has happened. handleClose clears the screenshot and
 * finishes; onDestroy also clears it unless the orientation changed, and stops the request queue.
 */
package com.oblanor.mopinionsdkweb;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventCallback;
import unnamed.FallbackEventCallback;
import unnamed.FormEvent;
import unnamed.FormJavascriptListener;
import unnamed.FormResponse;
import unnamed.FormResponseBuilder;
import unnamed.FormResponseKey;
import unnamed.ScreenshotStore;

public class OblanorWeb extends AppCompatActivity implements FormJavascriptListener {

    /**
     * Held statically and weakly, so one callback is shared by every instance of this activity,
     * and the caller must keep its own strong reference or the callback can be collected and
     * events are then skipped by dispatchFormEvent.
     */
    public static WeakReference<EventCallback> eventCallbackRef;
    /**
     * Read only in the catch branch of dispatchFormEvent, where it receives the error response
     * instead of the main callback.
     */
    public static WeakReference<FallbackEventCallback> fallbackCallbackRef;
    /**
     * Form address from the intent; setupWebView appends the screen token to this field itself, so
     * the addition stays for later loads.
     */
    public String url;
    public String stream;
    public String metaData;
    public WebView webView;

    public Oblanor logger = new Oblanor(this, "", true);

    public boolean showToolbar = true;

    public ScreenshotStore screenshotter = ScreenshotStore.getInstance();
    /**
     * Set from the intent; when false, uploadScreenshot returns at once and no token is ever
     * obtained.
     */
    public boolean useScreenshotData;
    /**
     * Set to true after the first upload response injects its token; from then on finished page
     * loads inject the token instead of uploading again, and later upload results reload the page.
     */
    public boolean screenshotDone = false;

    /**
     * Empty means no token yet; filled from the "token" field of the upload response.
     */
    public String screenToken = "";

    /**
     * Captured at the end of onCreate and compared in onDestroy to tell a rotation from a real
     * close.
     */
    public int orientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Created on the first upload and reused for later ones; stopped in onDestroy so no further
     * requests are dispatched.
     */
    private RequestQueue requestQueue;

    /**
     * Replaces any earlier fallback; passing null leaves none registered.
     */
    public static void setFallbackCallback(FallbackEventCallback callback) {
        if (OblanorWeb.fallbackCallbackRef != null) {
            OblanorWeb.fallbackCallbackRef.clear();
            OblanorWeb.fallbackCallbackRef = null;
        }

        if (callback != null) {
            OblanorWeb.fallbackCallbackRef = new WeakReference<>(callback);
        }
    }

    /**
     * Null both when nothing was registered and when the registered callback has since been
     * garbage-collected.
     */
    public final FallbackEventCallback getFallbackCallback() {
        return OblanorWeb.fallbackCallbackRef != null ? OblanorWeb.fallbackCallbackRef.get() : null;
    }

    /**
     * Same replace-or-clear rule as setFallbackCallback.
     */
    public static void setEventCallback(EventCallback callback) {
        if (OblanorWeb.eventCallbackRef != null) {
            OblanorWeb.eventCallbackRef.clear();
            OblanorWeb.eventCallbackRef = null;
        }

        if (callback != null) {
            OblanorWeb.eventCallbackRef = new WeakReference<>(callback);
        }
    }

    public final EventCallback getEventCallback() {
        return OblanorWeb.eventCallbackRef != null ? OblanorWeb.eventCallbackRef.get() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra gives null for a missing extra; a null metaData later reaches the page as
        // JSON.parse("null").
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        stream = intent.getStringExtra("stream");
        metaData = intent.getStringExtra("metaData");
        useScreenshotData = intent.getBooleanExtra("useScreenshotData", false);

        setContentView(R.layout.oblanor_activity_oblanor_web);

        // The upload runs first only when a screenshot is wanted, present and already marked done;
        // otherwise the page loads and the upload is started from onPageFinished.
        if (useScreenshotData && screenshotter.hasScreenshot() && screenshotDone) {
            logger.logMessage("send screenshot first...");
            uploadScreenshot();
        } else {
            logger.logMessage("open web view...");
            setupWebView();
        }

        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clear the screenshot unless the orientation changed
        int currentOrientation = getResources().getConfiguration().orientation;
        // A rotation recreates the activity, so keeping the screenshot then leaves it in
        // screenshotter for the new instance.
        if (currentOrientation == orientation) {
            screenshotter.clear();
        }

        // Null when no upload was ever started.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setupWebView() {
        String title;
        String theme;
        String headerTextColor;
        String headerBgColor;
        JSONObject oblanorStream;
        JSONObject properties;
        JSONObject themeCustom;
        // Each lookup below falls back to an empty object or string on a JSONException, so a
        // missing or malformed stream still yields a toolbar with the default theme colours and an
        // empty title. Example: {"theme":"LeafyGreen","properties":{"title":"Survey"}} gives title
        // "Survey", theme "LeafyGreen" and, with no themeCustom, empty header colours so the theme
        // colours apply.
        try {
            oblanorStream = new JSONObject(stream);
        } catch (JSONException e) {
            e.toString();
            oblanorStream = new JSONObject();
        }
        oblanorStream.toString();
        try {
            properties = oblanorStream.getJSONObject("properties");
        } catch (JSONException e) {
            e.toString();
            properties = new JSONObject();
        }
        try {
            title = properties.getString("title");
        } catch (JSONException e) {
            e.toString();
            title = "";
        }
        try {
            theme = oblanorStream.getString("theme");
        } catch (JSONException e) {
            e.toString();
            theme = "";
        }
        try {
            themeCustom = oblanorStream.getJSONObject("themeCustom");
        } catch (JSONException e) {
            e.toString();
            themeCustom = new JSONObject();
        }
        try {
            headerTextColor = themeCustom.getString("headerTextColor");
        } catch (JSONException e) {
            e.toString();
            headerTextColor = "";
        }
        try {
            headerBgColor = themeCustom.getString("headerBgColor");
        } catch (JSONException e) {
            e.toString();
            headerBgColor = "";
        }
        if (this.showToolbar) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.oblanor_toolbar);
            setSupportActionBar(toolbar);
            // The up arrow is shown and wired to handleClose; the title goes into the custom
            // toolbar_title view because the action bar's own title is hidden.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            int headerBgColorValue = this.resolveHeaderBackgroundColor(theme, headerBgColor);
            toolbar.setBackgroundColor(headerBgColorValue);
            Drawable drawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.oblanor_navigation_icon, this.getTheme());
            // The up icon is tinted with the same resolved colour as the title text.
            drawable.setColorFilter(this.resolveThemeIconColor(theme, headerTextColor), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(title);
            toolbarTitle.setTextColor(this.resolveThemeTextColor(theme, headerTextColor));
            toolbar.setNavigationOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    handleClose("navigation_back_event");
                }
            });

        }

        webView = (WebView) findViewById(R.id.oblanor_web_view);
        // JavaScript is required for both evaluateJavascript and the bridge. The name
        // "OblanorSDK" must match the one used in buildEventListenerScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Exposes this activity to the page, so each of its @JavascriptInterface methods can be
        // called from the form's scripts.
        webView.addJavascriptInterface(this, "OblanorSDK");

        // Joined with '&', so url is assumed to already carry a query string; e.g. "...?id=1" with
        // token "abc" becomes "...?id=1&screenToken=abc".
        if (!screenToken.equals("")) {
            url += "&screenToken=" + screenToken;
        }

        logger.logValue("Form URL", url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The sent and hidden listeners are attached once the page has finished loading,
                // while the loaded listener is attached in onPageStarted.
                OblanorWeb.this.notifyFormSent(false);
                OblanorWeb.this.notifyFormHidden(false);
                // After the first upload has completed, later loads reuse the stored token rather
                // than uploading again.
                if (OblanorWeb.isScreenshotDone(OblanorWeb.this)) {
                    injectPageScript("", view, false, OblanorWeb.getScreenToken(OblanorWeb.this));
                } else {
                    uploadScreenshot();
                }
                // Runs on every finished load, independent of the screenshot step.
                OblanorWeb.this.injectMetaData(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                notifyFormLoaded(false);
            }
        });
        this.webView.loadUrl(url);
    }

    public void uploadScreenshot() {
        // Returns without a request when screenshots are off or none is stored, so the page simply
        // stays as loaded.
        if (!useScreenshotData || !screenshotter.hasScreenshot()) {
            logger.logMessage("No screenshot needed...");
            return;
        }

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        String apiUrl = "https://screens.example";
        String urlPath = apiUrl + "/screen/mobile";
        logger.logValue("Screenie URL", urlPath);
        // Body is {"base64": ...}; if put fails the body is sent as {}.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("base64", screenshotter.getBase64());
        } catch (JSONException e) {
            e.toString();
        }
        String jsonString = jsonBody.toString();
        logger.logValue("Screenie body length ", Integer.toString(jsonString.length()));
        // Method 1 is Volley's POST; Volley delivers the listeners on the main thread, which lets
        // them touch the WebView and call setupWebView.
        StringRequest stringRequest = new StringRequest(1, urlPath, new Response.Listener<String>(){

            @Override
            public void onResponse(String response) {
                logger.logValue("response", response);
                // If parsing fails the object stays empty, getString("token") then throws, and
                // screenToken keeps its previous value.
                JSONObject responseBody = new JSONObject();
                try {
                    responseBody = new JSONObject(response);
                } catch (JSONException parseError) {
                    parseError.toString();
                }
                try {
                    OblanorWeb.setScreenToken(OblanorWeb.this, responseBody.getString("token"));
                } catch (JSONException tokenError) {
                    tokenError.toString();
                }

                // Already done: reload through setupWebView so the token goes into the URL. Not
                // yet done (the first upload, started from onPageFinished): inject the token into
                // the current page and set the flag so later loads do not upload again.
                if (OblanorWeb.isScreenshotDone(OblanorWeb.this)) {
                    setupWebView();
                } else {
                    injectPageScript("",OblanorWeb.getWebView(OblanorWeb.this),false,OblanorWeb.getScreenToken(OblanorWeb.this));
                    screenshotDone = true;
                }
            }

        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed first upload the page stays as loaded and screenshotDone stays
                // false, so the next finished load tries the upload again.
                if (isScreenshotDone(OblanorWeb.this)) {
                    setupWebView();
                }
            }
        }){

            @Override
            public byte[] getBody() {
                return jsonString == null ? null : jsonString.getBytes(StandardCharsets.UTF_8);
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * These static accessors let the anonymous listener classes reach the instance fields through
     * OblanorWeb.this.
     */
    public static WebView getWebView(OblanorWeb pageActivity) {
        return  pageActivity.webView;
    }

    public static boolean isScreenshotDone(OblanorWeb pageActivity) {
        return  pageActivity.screenshotDone;
    }

    public static String setScreenToken(OblanorWeb pageActivity, String token) {
        pageActivity.screenToken = token;
        return token;
    }

    public static String getScreenToken(OblanorWeb pageActivity) {
        return  pageActivity.screenToken;
    }

    /**
     * The header's explicit color, or null when it is empty or not one that Color.parseColor takes
     * ("#RRGGBB" or "#AARRGGBB"), so the theme's color applies.
     */
    private Integer parseHeaderColor(String name, String color) {
        if (color.equals("")) {
            return null;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            logger.logValue("Unsupported " + name, color);
            return null;
        }
    }

    /**
     * An explicit header colour is tried first, then the theme. An empty or unknown theme such as
     * "Ocean" hits default, which shares its body with "BlackForest" and gives
     * oblanor_black_forest.
     */
    public int resolveHeaderBackgroundColor(String theme, String headerBgColor) {
        int bgColor = -1;

        // An explicit color wins over the theme.
        Integer explicitColor = parseHeaderColor("headerBgColor", headerBgColor);
        if (explicitColor != null) {
            return explicitColor;
        }

        switch (theme) {
            case "isLoading":
                bgColor = getResources().getColor(R.color.oblanor_is_loading);
                break;
            case "SnowWhite":
                bgColor = getResources().getColor(R.color.oblanor_white);
                break;
            case "LeafyGreen":
                bgColor = getResources().getColor(R.color.oblanor_leafy_green);
                break;
            case "IndigoDream":
                bgColor = getResources().getColor(R.color.oblanor_indigo_dream);
                break;
            case "Redtastic":
                bgColor = getResources().getColor(R.color.oblanor_redtastic);
                break;
            case "PurpleRain":
                bgColor = getResources().getColor(R.color.oblanor_purple_rain);
                break;
            case "PinkPanther" :
                bgColor = getResources().getColor(R.color.oblanor_pink_panther);
                break;
            default:
            case "BlackForest":
                bgColor = getResources().getColor(R.color.oblanor_black_forest);
                break;
        }

        return bgColor;
    }

    /**
     * "isLoading" and "SnowWhite" give oblanor_snow_white; every other theme, unknown ones
     * included, gives oblanor_white. Example: "SnowWhite" pairs an oblanor_white background with
     * oblanor_snow_white icons.
     */
    public int resolveThemeIconColor(String theme, String headerTextColor) {
        int textColor = -1;

        Integer explicitColor = parseHeaderColor("headerTextColor", headerTextColor);
        if (explicitColor != null) {
            return explicitColor;
        }

        switch (theme) {
            case "isLoading":
            case "SnowWhite":
                textColor = getResources().getColor(R.color.oblanor_snow_white);
                break;
            default:
            case "LeafyGreen":
            case "IndigoDream":
            case "BlackForest":
            case "Redtastic":
            case "PurpleRain":
            case "PinkPanther" :
                textColor = getResources().getColor(R.color.oblanor_white);
                break;
        }

        return textColor;
    }

    /**
     * Same mapping as resolveThemeIconColor, so the title and the up icon share a colour unless
     * one of the two is changed.
     */
    public int resolveThemeTextColor(String theme, String headerTextColor) {
        int textColor = -1;

        Integer explicitColor = parseHeaderColor("headerTextColor", headerTextColor);
        if (explicitColor != null) {
            return explicitColor;
        }

        switch (theme) {
            case "isLoading":
            case "SnowWhite":
                textColor = getResources().getColor(R.color.oblanor_snow_white);
                break;
            default:
            case "LeafyGreen":
            case "IndigoDream":
            case "BlackForest":
            case "Redtastic":
            case "PurpleRain":
            case "PinkPanther" :
                textColor = getResources().getColor(R.color.oblanor_white);
                break;
        }

        return textColor;
    }

    public void injectMetaData(boolean showResult) {
        logger.logValue("meta data", metaData);
        // quote turns the raw text into a JavaScript string literal that JSON.parse then reads.
        // Example: {"a":1} becomes var metaData = JSON.parse("{\"a\":1}"); and a null metaData
        // becomes JSON.parse("null"), which is null.
        evaluateScript(String.format("var metaData = JSON.parse(%s);", JSONObject.quote(String.valueOf(metaData))), showResult);
    }

    /**
     * Does nothing when no event callback is registered, even if a fallback is.
     */
    public final void dispatchFormEvent(FormEvent eventType, String data) {
        EventCallback eventCallback = this.getEventCallback();
        FallbackEventCallback fallbackCallback = this.getFallbackCallback();

        if (eventCallback != null) {
            FormResponseBuilder formDataBuilder = new FormResponseBuilder();

            try {
                // A FORM_CLOSED event with null data, as sent by the toolbar back button, skips
                // parsing and delivers an empty response; any other event needs JSON with
                // "formKey" and "formName" strings, or it falls into the catch.
                if (eventType != FormEvent.FORM_CLOSED || data != null) {
                    JSONObject dataJSONObject = new JSONObject(data);
                    formDataBuilder.putJsonObject(FormResponseKey.DATA_JSONOBJECT, dataJSONObject);
                    formDataBuilder.putString(FormResponseKey.FORM_KEY, dataJSONObject.getString("formKey"));
                    formDataBuilder.putString(FormResponseKey.FORM_NAME, dataJSONObject.getString("formName"));
                }

                eventCallback.onEvent(eventType, formDataBuilder.build());
            } catch (Exception e) {
                String errorString = e.toString();
                formDataBuilder.setError(errorString);

                logger.logError("EventCallback error", errorString, true);

                FormResponse formData = formDataBuilder.build();

                if (fallbackCallback != null) {
                    fallbackCallback.onEvent(eventType, formData);
                } else {
                    eventCallback.onEvent(eventType, formData);
                }
            }
        }
    }

    /**
     * Called from the page through the "OblanorSDK" bridge on a WebView background thread, not
     * the main thread, so event callbacks must not touch views directly.
     */
    @Override
    @JavascriptInterface
    public void formLoadedListener(String data) {
        dispatchFormEvent(FormEvent.FORM_OPEN, data);
    }

    public void notifyFormLoaded(boolean showResult) {
        evaluateScript(buildEventListenerScript("oblanor_loaded", "formLoadedListener"), showResult);
    }

    @Override
    @JavascriptInterface
    public void formSentListener(String data) {
        dispatchFormEvent(FormEvent.FORM_SENT, data);
    }

    public void notifyFormSent(boolean showResult) {
        evaluateScript(buildEventListenerScript("oblanor_feedback_sent", "formSentListener"), showResult);
    }

    @Override
    @JavascriptInterface
    public void formHiddenListener(String data) {
        dispatchFormEvent(FormEvent.FORM_CLOSED, data);
        // Passes "webview_autoclose", so handleClose does not dispatch FORM_CLOSED a second time.
        handleClose("webview_autoclose");
    }

    public void notifyFormHidden(boolean showResult) {
        evaluateScript(buildEventListenerScript("oblanor_hidden", "formHiddenListener"), showResult);
    }

    /**
     * Example: ("oblanor_loaded", "formLoadedListener") yields a listener for the oblanor_loaded
     * document event that stringifies event.detail, renames its key and calls
     * OblanorSDK.formLoadedListener with that text.
     */
    public String buildEventListenerScript(String eventName, String jsCallbackName) {
        String untouchedDetail = "var str = JSON.stringify(data.detail); ";
        // A JavaScript replace with a string pattern changes only the first occurrence, so only
        // the first "key": is renamed.
        String replacedDetail = "str = str.replace(\'\"key\":\',\'\"formKey\":\'); "; // hand the form key over as "formKey"
        String callbackJSON = "OblanorSDK." + jsCallbackName + "(str);";

        return "document.addEventListener('" + eventName + "', function(data){ " + untouchedDetail + replacedDetail + callbackJSON + " });";
    }

    /**
     * A non-empty screenshot takes precedence over the token; with both empty, an empty script is
     * still evaluated.
     */
    public void injectPageScript(String base64Screenshot,WebView webView, boolean showResult, String screenToken) {
        String script = "";
        if (!base64Screenshot.equals("")) {
            script = "" +
                    "(function() { " +
                    "var img = document.createElement('img');" +
                    "img.setAttribute('src', " + JSONObject.quote("data:image/png;base64, " + base64Screenshot) + ");" +
                    "document.getElementsByTagName('body')[0].appendChild(img);" +
                    "})();" +
                    "";
        } else if (!screenToken.equals("")) {
            // Example: token "abc" produces var screenToken = "token:abc"; as a page global.
            script = "" + "var screenToken = " + JSONObject.quote("token:" + screenToken) + ";";
        }

        logger.logValue("JS", script);

        evaluateScript(script, showResult);
    }

    public void evaluateScript(String script, boolean showResult) {
        // evaluateJavascript has to run on the main thread; here it is reached from WebViewClient
        // callbacks and Volley listeners. The callback receives the script result as a JSON
        // string, shown in a toast only when showResult is true.
        webView.evaluateJavascript(script, new ValueCallback < String > () {
            @Override
            public void onReceiveValue(String s) {
                if (showResult) {
                    Toast.makeText(OblanorWeb.this, "" + s, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only "navigation_back_event" sends FORM_CLOSED from here; the screenshot is cleared before
     * finish so the orientation check in onDestroy cannot keep it.
     */
    public void handleClose(String via) {
        // Back button in toolbar
        if (via.equals("navigation_back_event")) {
            dispatchFormEvent(FormEvent.FORM_CLOSED, null);
        }

        screenshotter.clear();
        finish();
    }
}
