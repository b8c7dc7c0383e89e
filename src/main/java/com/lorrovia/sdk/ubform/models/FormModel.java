/*
 * Holds a form's configuration and runtime state, restores it from a Parcel, and builds the
 * payload sent on submission. The Context constructor sets up empty pages and feedback results
 * with theme and copy defaults. The parcel pair writes and reads the same fields in the same
 * order, leaving formInterface unset after a round trip. createPayload combines the answers
 * gathered by buildData, which reads each changed field's toJson from the pages, with device, app
 * and environment details. It attaches a screenshot when one exists and screenshots are not
 * disabled.
 */
package com.lorrovia.sdk.ubform.models;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Display;
import android.view.WindowManager;

import com.lorrovia.sdk.ubform.UBFormClient;
import com.lorrovia.sdk.ubform.UBFormInterface;
import com.lorrovia.sdk.ubform.models.FieldsModels.FieldModel;
import com.lorrovia.sdk.ubform.net.APIPayload;
import com.lorrovia.sdk.ubform.ui.ScreenshotHelper;
import com.lorrovia.sdk.ubform.utils.DeviceInfo;
import com.lorrovia.sdk.ubform.utils.FeedbackResult;
import com.lorrovia.sdk.ubform.utils.ThemeConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form model class holding the configuration and the form state.
 */
public class FormModel implements Parcelable {

    public ThemeConfig themeConfig;
    public CopyModel copyModel;
    public String customVariables;
    public String appId;
    public String version;
    public String formId;
    public boolean completed;
    public boolean dismissed;
    public boolean initialised;
    public ArrayList<PageModel> pages;
    public boolean defaultForm;
    public boolean screenshotDisabled;
    public List<FeedbackResult> feedbackResults;
    public boolean enabled;
    public boolean started;
    public UBFormInterface formInterface;

    /**
     * Constructor.
     *
     * @param context the application context
     */
    public FormModel(Context context) {
        super();
        pages = new ArrayList<>();
        // completed, dismissed, initialised and screenshotDisabled keep Java's false default here.
        defaultForm = false;
        enabled = true;
        started = false;

        themeConfig = new ThemeConfig(context);
        copyModel = new CopyModel(context);

        feedbackResults = new ArrayList<>();
    }

    /**
     * Reads in the exact order writeToParcel writes; formInterface is not in the parcel and stays
     * null.
     */
    protected FormModel(Parcel in) {
        customVariables = in.readString();
        appId = in.readString();
        version = in.readString();
        formId = in.readString();
        pages = in.createTypedArrayList(PageModel.CREATOR);
        defaultForm = in.readByte() != 0;
        screenshotDisabled = in.readByte() != 0;
        enabled = in.readByte() != 0;
        started = in.readByte() != 0;
        completed = in.readByte() != 0;
        dismissed = in.readByte() != 0;
        initialised = in.readByte() != 0;

        themeConfig = in.readParcelable(ThemeConfig.class.getClassLoader());
        copyModel = in.readParcelable(CopyModel.class.getClassLoader());

        feedbackResults = in.createTypedArrayList(FeedbackResult.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customVariables);
        dest.writeString(appId);
        dest.writeString(version);
        dest.writeString(formId);
        dest.writeTypedList(pages);
        dest.writeByte((byte) (defaultForm ? 1 : 0));
        dest.writeByte((byte) (screenshotDisabled ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (started ? 1 : 0));
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeByte((byte) (dismissed ? 1 : 0));
        dest.writeByte((byte) (initialised ? 1 : 0));
        dest.writeParcelable(themeConfig, flags);
        dest.writeParcelable(copyModel, flags);
        dest.writeTypedList(feedbackResults);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FormModel> CREATOR = new Creator<FormModel>() {
        @Override
        public FormModel createFromParcel(Parcel in) {
            return new FormModel(in);
        }

        @Override
        public FormModel[] newArray(int size) {
            return new FormModel[size];
        }
    };

    public final boolean canSubmit() {
        // Submission needs both flags, so a completed form that never started cannot submit.
        return started && completed;
    }

    /**
     * Creates the form result in JSON and wraps it in a new APIPayload.
     *
     * @param context the application context.
     * @return APIPayload holding the feedback data.
     */
    public final APIPayload createPayload(Context context) {
        // -1 is sent as the battery value whenever the level cannot be read.
        float battery = -1.0F;
        DeviceInfo deviceInfo = new DeviceInfo(context);
        JSONObject data = new JSONObject();

        // The APIPayload gets a millisecond timestamp string, while the "timestamp" entry below
        // uses whole seconds.
        long currentTime = System.currentTimeMillis();
        String timestamp = Long.toString(currentTime);
        APIPayload apiPayload = new APIPayload(timestamp);

        try {
            data.put("app_id", appId);
            data.put("version", version);
            data.put("data", buildData());
            data.put("SDK_version", "ubForm 3.4.0".substring(7));
            data.put("timestamp", System.currentTimeMillis() / 1000);
            data.put("device", android.os.Build.MODEL);
            data.put("system", "android");
            data.put("os_version", android.os.Build.VERSION.RELEASE);
            // Registering a null receiver for the sticky battery broadcast returns its last Intent
            // without subscribing, and that Intent can be null.
            Intent batteryIntent = deviceInfo.context.registerReceiver(null,
                    new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (batteryIntent != null) {
                int level = batteryIntent.getIntExtra("level", -1);
                int scale = batteryIntent.getIntExtra("scale", -1);
                if (level != -1 && scale != -1) {
                    // Battery level as a fraction rounded to two decimals
                    battery = new BigDecimal((float) level / scale).setScale(2, 4).floatValue();
                }
            }
            data.put("battery", battery);
            data.put("lang", Locale.getDefault().getLanguage());
            data.put("reachability", deviceInfo.getReachability());
            // Configuration orientation 1 is portrait; every other value, including undefined, is
            // reported as Landscape.
            data.put("orientation",
                    deviceInfo.context.getResources().getConfiguration().orientation == 1 ? "Portrait" : "Landscape");
            data.put("free_memory", deviceInfo.getMemoryInfo().get("free"));
            data.put("total_memory", deviceInfo.getMemoryInfo().get("total"));
            data.put("free_space", DeviceInfo.getSpaceInfo().get("free"));
            data.put("total_space", DeviceInfo.getSpaceInfo().get("total"));
            data.put("rooted", DeviceInfo.isRooted());
            // Display size in pixels, sent as width by height, for example 1080x1920.
            Display defaultDisplay = ((WindowManager) deviceInfo.context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            data.put("screensize", point.x + "x" + point.y);
            data.put("app_version", deviceInfo.getPackageInfo().versionName);
            // Uses the client's app label when one is set, and the package name otherwise.
            data.put("app_name", UBFormClient.getAppLabel() != null
                    ? UBFormClient.getAppLabel()
                    : deviceInfo.getPackageInfo().packageName);
            if (customVariables != null) {
                // customVariables must hold a JSON object string; anything else throws
                // JSONException, which lands in the catch below.
                data.put("custom_variables", new JSONObject(customVariables));
            }
            // The screenshot goes on the payload itself, not into data.
            if (ScreenshotHelper.getInstance().hasScreenshot()
                    && !screenshotDisabled) {
                apiPayload.screenshot = ScreenshotHelper.getInstance().getScreenshotBase64();
            }
            if (defaultForm) {
                data.put("defaultForm", true);
            }

            // Data is attached after every entry has been added; a failure above attaches the
            // entries added so far, which include the answers.
            apiPayload.data = data;
        } catch (Exception e) {
            e.printStackTrace();
            apiPayload.data = data;
        }

        return apiPayload;
    }

    /**
     * Builds a JSON object keyed by field name from every changed field on the pages it reads, so
     * fields never set, or cleared since, stay out. When two pages share a field name, the later
     * page's answer replaces the earlier one, and a JSONException on one field drops only that
     * field.
     */
    private JSONObject buildData() {
        JSONObject response = new JSONObject();
        // The bound pages.size() - 1 excludes the final page; with three pages only indices 0 and
        // 1 are read.
        for (int i = 0; i < pages.size() - 1; i++) {

            List<FieldModel> modelList = pages.get(i).fields;
            for (FieldModel model : modelList) {
                if (model.changed) {
                    try {
                        response.put(model.name, model.toJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        }
        return response;
    }

}
