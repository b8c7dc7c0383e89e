/*
 * Network layer built on one lazily created Volley queue. loadForm fetches a form definition,
 * caches it in SharedPreferences and builds it through UBFormClient. On error it falls back to the
 * cached copy and then to a bundled default asset. submitPayload posts feedback JSON and, on
 * success, removes the payload from the retry queue through its callback. It then uploads any
 * screenshot as numbered chunks followed by an empty closing part.
 */
package com.lorrovia.sdk.ubform.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.UBFormClient;
import com.lorrovia.sdk.ubform.UBFormInterface;
import com.lorrovia.sdk.ubform.utils.DeviceInfo;
import com.lorrovia.sdk.ubform.utils.TLSSocketFactory;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager {

    /**
     * Shared by every request in this class; getRequestQueue creates it on first use and reuses it
     * afterwards.
     */
    private static RequestQueue requestQueue;

    private static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // API 16-19 need a custom socket factory for TLS
            if( Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 19) {
                HurlStack stack;
                try {
                    stack = new HurlStack(new TLSSocketFactory());
                } catch (KeyManagementException | NoSuchAlgorithmException e) {
                    // If the TLS factory cannot be built, the queue still gets a plain HurlStack,
                    // so requests go out over default sockets.
                    e.printStackTrace();
                    stack = new HurlStack();
                }
                requestQueue = Volley.newRequestQueue(context, stack);
            }else{
                requestQueue = Volley.newRequestQueue(context);
            }
        }
        return requestQueue;
    }

    /**
     * Results reach formInterface only through UBFormClient, and each listener path (fresh, cached
     * or default) ends in a build call.
     */
    public static void loadForm(final String formId, final String formKey, final Context context, final UBFormInterface formInterface) {
        JsonObjectRequest request = new JsonObjectRequest(context.getString(R.string.lorrovia_api_endpoint, formId),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonData) {
                        // The raw response is stored before the form is built, so a later failed
                        // fetch can reuse it through getCachedForm.
                        LorroviaCache.put(formId, jsonData.toString(), context);
                        UBFormClient.buildFormWithId(jsonData, formId, formKey, formInterface, context);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.b("NetworkManager", "Error: " + error.getMessage());
                JSONObject jsonForm = NetworkManager.getCachedForm(formId, context);
                if (jsonForm != null) {
                    UBFormClient.buildFormWithId(jsonForm, formId, formKey, formInterface, context);
                } else {
                    // With no usable cache, the form is built from the asset; loadDefaultForm
                    // returns null if that asset is missing or cannot be parsed.
                    UBFormClient.buildFormFromJson(loadDefaultForm(context), formKey, formInterface, context);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built fresh for each request from DeviceInfo, and app-name prefers
                // UBFormClient's label, falling back to the package name.
                HashMap<String, String> headers = new HashMap<>();
                DeviceInfo deviceInfo = new DeviceInfo(context);

                headers.put("app-version", deviceInfo.getPackageInfo().versionName);
                headers.put("app-name", UBFormClient.getAppLabel() != null ? UBFormClient.getAppLabel() : deviceInfo.getPackageInfo().packageName);
                // Cuts the leading "ubForm " (seven characters including the space), so the header
                // carries just "3.4.0".
                headers.put("sdk-version", "ubForm 3.4.0".substring(7));
                headers.put("os", "android");

                return headers;
            }
        };
        request.mRetryPolicy = new DefaultRetryPolicy(15000);
        getRequestQueue(context).add(request);
    }

    /**
     * Returns null both when nothing is cached, because the cache returns an empty default, and
     * when the stored text is not valid JSON.
     */
    static JSONObject getCachedForm(String formId, Context context) {
        String nonNullJSON = LorroviaCache.get(formId, context);
        JSONObject jsonForm = null;

        if (nonNullJSON != null && nonNullJSON.length() > 0) {
            try {
                jsonForm = new JSONObject(nonNullJSON);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonForm;
    }

    /**
     * One string per form id is kept in the SharedPreferences file "lorrovia_cache".
     */
    static class LorroviaCache {
        static void put(String formId, String data, Context context) {
            SharedPreferences mPrefs = context.getSharedPreferences("lorrovia_cache", 0);
            SharedPreferences.Editor ed = mPrefs.edit();
            ed.putString(formId, data);
            // apply writes to disk asynchronously, so put returns before the value is persisted.
            ed.apply();
        }

        /**
         * A missing entry reads as an empty string rather than null, and getCachedForm treats that
         * as no cache.
         */
        static String get(String formId, Context context) {
            SharedPreferences mPrefs = context.getSharedPreferences("lorrovia_cache", 0);
            return mPrefs.getString(formId, "");
        }
    }

    /**
     * Fire-and-forget: a JSONException from toJson is swallowed and nothing is sent, and a network
     * error is only logged. The callback may be null. The payload's row is removed only in the
     * success listener, so a failed send leaves any stored row in place.
     */
    public static void submitPayload(final APIPayload payload, final Context context, final NetworkCallbackInterface callback) {
        try {
            JsonObjectRequest request = new JsonObjectRequest(context.getString(R.string.lorrovia_submit_endpoint),
                    payload.toJson(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonData) {
                            if(callback != null) {
                                callback.removeFromQueue(payload.id);
                            }
                            if (payload.screenshot != null) {
                                // Upload the screenshot in chunks, followed by a final empty "done" part
                                final String screenshot = payload.screenshot;
                                // Example: a 70000-character screenshot gives counts 2 and rem
                                // 7500, which makes parts of 31250, 31250 and 7500 characters. An
                                // exact 62500 gives two full parts and no remainder part.
                                final int chunkSize = 31250;
                                List<String> images = new ArrayList<String>();

                                int size = screenshot.length();
                                int counts = size / chunkSize;
                                int rem = size % chunkSize;

                                if (counts > 0) {
                                    for (int i = 0; i < counts; ++i) {
                                        images.add(screenshot.substring(i * chunkSize,
                                                i * chunkSize + chunkSize));
                                    }
                                }

                                if (rem > 0) {
                                    images.add(screenshot.substring(counts * chunkSize));
                                }

                                try {
                                    // Chunks are tied to the submitted feedback by the id and sig
                                    // from the response; if either is missing, the JSONException
                                    // skips every screenshot part.
                                    String id = jsonData.getString("id");
                                    String sig = jsonData.getString("sig");

                                    // Parts are numbered from 1 in the v field. In the
                                    // 70000-character example the chunks are 1 to 3 and the empty
                                    // done part is 4, and an empty screenshot sends only the done
                                    // part as 1.
                                    int num = 1;
                                    for (String base64 : images) {
                                        JSONObject data = buildScreenshotPayload(id, sig, num, base64, false);
                                        sendScreenshot(data, context);
                                        num++;
                                    }

                                    JSONObject data = buildScreenshotPayload(id, sig, num, "", true);
                                    sendScreenshot(data, context);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            getRequestQueue(context).add(request);
        } catch (JSONException ignored) {
        }
    }

    /**
     * One screenshot part uses the same type as feedback with subtype media.screenshot. The chunk
     * sits under data.media.screenshot, and done is true only on the closing empty part.
     */
    private static JSONObject buildScreenshotPayload(String id, String sig, int num, String base64, boolean done) throws JSONException {
        JSONObject payload = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject media = new JSONObject();

        payload.put("id", id);
        payload.put("sig", sig);
        payload.put("type", "app_feedback");
        payload.put("subtype", "media.screenshot");
        payload.put("v", num);
        payload.put("done", done);

        media.put("screenshot", base64);
        data.put("media", media);

        payload.put("data", data);

        return payload;
    }

    /**
     * Posts one part on its own; success is ignored and failures are only logged, with no resend
     * logic here.
     */
    private static void sendScreenshot(JSONObject screenshot, final Context context) {
        JsonObjectRequest request = new JsonObjectRequest(context.getString(R.string.lorrovia_submit_endpoint),
                screenshot.toString(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonData) {
                        // Nothing to do on success
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        getRequestQueue(context).add(request);
    }

    /**
     * Reads the whole defaultForm.json asset into a buffer sized by available() and decodes it as
     * UTF-8. Any exception, such as a missing file or bad JSON, yields null.
     */
    static JSONObject loadDefaultForm(Context context) {
        JSONObject jsonData = null;
        try {
            InputStream is = context.getAssets().open("defaultForm.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            jsonData = new JSONObject(json);
        } catch (Exception ignored) {
        }
        return jsonData;
    }

}
