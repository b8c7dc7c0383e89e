/*
 * Builds forms from downloaded JSON without showing them, and caches the app label. loadForm gives
 * each request a random UUID, stores the caller's custom variables as a string under that id in a
 * static map, and passes the id to NetworkManager.loadForm. The two build methods later take a
 * parsed form JSON with such an id and attach any stored variables to the FormModel. They wrap the
 * model in a FullScreenForm, remove the map entry, and hand the form to the UBFormInterface
 * callback.
 */
package com.lorrovia.sdk.ubform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lorrovia.sdk.ubform.controllers.Form;
import com.lorrovia.sdk.ubform.controllers.FullScreenForm;
import com.lorrovia.sdk.ubform.models.FormModel;
import com.lorrovia.sdk.ubform.net.NetworkManager;
import com.lorrovia.sdk.ubform.ui.ScreenshotHelper;
import com.lorrovia.sdk.ubform.utils.JSONParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Allows user to build a form without automatically displaying it.
 */
public final class UBFormClient {

    /**
     * Set only by loadAppLabel and stays null until that runs or when the package lookup fails.
     */
    private static String appLabel;

    /**
     * Dictionary to store the custom variables for each network call in flight.
     */
    private static final Map<String, String> pendingJsons = new HashMap<>();

    public static void loadAppLabel(Context context) {
        // This local shadows the static field; the field is assigned once at the end, so a failed
        // lookup resets it to null.
        String appLabel = null;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        if (applicationInfo != null) {
            appLabel = (String) packageManager.getApplicationLabel(applicationInfo);
        }
        UBFormClient.appLabel = appLabel;
    }

    public static void clearScreenshots() {
        ScreenshotHelper.getInstance().setScreenshot(null);
    }

    public static void loadForm(String targetId, JSONObject jsonObject, Context context, UBFormInterface u) {
        // add the custom variables to the pending dict.
        String customVariables = null;
        try {
            // Indent 0 gives the compact string form. On a JSONException the id is still stored
            // with a null value, and the build methods then keep the model's own customVariables.
            customVariables = jsonObject.toString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fresh UUID per call keeps the variables of concurrent requests apart, even for the
        // same targetId.
        String id = UUID.randomUUID().toString();
        pendingJsons.put(id, customVariables);
        NetworkManager.loadForm(targetId, id, context, u);
    }

    public static void buildFormFromJson(JSONObject jsonObject, String id, UBFormInterface u, Context context) {
        try {
            FormModel formModel = JSONParser.parseFormModel(jsonObject, context);
            String jsonString = pendingJsons.get(id);
            if (jsonString != null) {
                formModel.customVariables = jsonString;
            }
            // This path marks the model as the default form, while buildFormWithId sets appId
            // instead.
            formModel.defaultForm = true;
            formModel.formInterface = u;
            Form form = new FullScreenForm();
            form.formModel = formModel;
            // The entry is removed only after a successful parse; if parseFormModel throws, the id
            // stays in the map and no callback runs.
            pendingJsons.remove(id);
            if (u != null) {
                u.onFormLoaded(form);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public static void buildFormWithId(JSONObject jsonObject, String appId, String id, UBFormInterface u, Context context) {
        try {
            FormModel formModel = JSONParser.parseFormModel(jsonObject, context);
            String jsonString = pendingJsons.get(id);
            if (jsonString != null) {
                formModel.customVariables = jsonString;
            }
            formModel.appId = appId;
            formModel.formInterface = u;
            Form form = new FullScreenForm();
            form.formModel = formModel;
            pendingJsons.remove(id);
            if (u != null) {
                // Reports through onFormReady, whereas buildFormFromJson uses onFormLoaded.
                u.onFormReady(form);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static String getAppLabel() {
        return appLabel;
    }

}
