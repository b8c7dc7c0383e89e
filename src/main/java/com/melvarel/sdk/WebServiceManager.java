/*
 * Turns SDK events into HTTP request bodies, hands them to WebServiceCaller and keeps them in the
 * CacheManager cache until the server answers. dispatchEvent picks one of two body formats by
 * SMManager.useApiV1: buildRequest, which uses addEventHeaders and addSetInfoFields, serves the v1
 * devices API, and buildLegacyRequest serves the older per-resource paths. The resulting map is
 * serialized to JSON with nulls kept. executeRequest gates each call on connectivity and on
 * SMManager.firstSetInfoDone, and only the initial SetInfo may pass before that flag is set.
 * Events that get a 5xx code or are not sent are marked Failed, and retryFailedEvents later
 * resends them from the cache.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import androidx.core.content.ContextCompat;

import com.google.gson.GsonBuilder;

/**
 * This class is responsible for preparing, queuing, and sending
 * the requests.
 */
class WebServiceManager {

    /**
     * Describes one outgoing request. basePath goes to executeRequest as its urlSuffix argument
     * and path goes as its deviceID argument, so both reach WebServiceCaller.execute. body is the
     * map that dispatchEvent serializes to JSON.
     */
    public static class RequestProperties {
        public String basePath;
        public String path;
        public String method;
        public LinkedHashMap<String, Object> body;

        public RequestProperties(String basePath, String path, String method, LinkedHashMap<String, Object> body) {
            this.basePath = basePath;
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    /**
     * Both managers are created on first use by their getters, so code here reads them through
     * getDeviceManager and getStorageManager rather than through these fields.
     */
    private DeviceManager deviceManager;
    private StorageManager storageManager;

    public final String iacPath = "/IAC";
    /**
     * executeRequest compares against this path to skip the "/" + SMUniqueID suffix. The legacy
     * SetInfo targets it because that call is what sets the unique ID.
     */
    public final String registerPath = "/Devices/Register";

    /**
     * Base for every v1 call. SetInfo uses it with an empty path, other events add "/events", and
     * in-app reads add "/iam" or "/iac".
     */
    public final String apiDevicesPath = "/api/mobile/v1/sdk/devices";
    public final String devicesPath = "/Devices";
    public final String eventsPath = "/Events";
    public final String iamPath = "/IAM";

    /**
     * Send an event.
     *
     * @param context Used to access phone properties
     * @param event   The event to send
     */
    public void sendEvent(Context context, SMEvent event) {
        // A retry flag of false means the event is added to the cache before sending, unless it is
        // the initial SetInfo. No extra callback is attached, so only event.Callback hears the
        // result.
        dispatchEvent(context, event, false, null);
    }

    /**
     * Retry sending cached failed events.
     *
     * @param context Used to access the phone properties
     */
    public void retryFailedEvents(Context context) {
        if (getDeviceManager().isConnected(context) && SMManager.firstSetInfoDone) { // Connected and 1st SetInfo done
            // The list is a CopyOnWriteArrayList, so dispatchEvent can remove entries on success
            // while this loop runs over its snapshot without a ConcurrentModificationException.
            CacheManager cacheManager = getSdkManager().getCacheManager();
            CopyOnWriteArrayList<SMEvent> eventCacheList = cacheManager.getEvents();
            // userEvents is rebuilt on each retry pass so that the user event service only sees
            // the failed user events found in this pass.
            cacheManager.userEvents.clear();
            String msg = "Retry sending " + eventCacheList.size() + " stored events";
            SMLog.d("SM_SDK", msg);
            for (SMEvent event : eventCacheList) {
                // Only retry failed events
                if (event.getStatus() == SMEvent.Status.Failed) {

                    if (SMManager.useApiV1
                            && event.action.toString().startsWith("User")) {
                        // User events are handed over to the user event service
                        cacheManager.userEvents.add(event);
                        Intent intent = new Intent(context.getApplicationContext(), SMUserEventService.class);
                        // startService is posted to the main-thread executor from getExecutor. A
                        // separate start is issued for each failed user event, and tryCount is not
                        // incremented on this path.
                        getExecutor(context.getApplicationContext()).execute(() -> context.startService(intent));
                        continue;
                    }

                    // The increment happens before the body is built, so buildRequest sees the new
                    // count. A count of 3, for example, gives a retrycount of 2 in the v1 body and
                    // TryCount 3 in the legacy body.
                    event.tryCount++;
                    // retry is true, so the event is not added to the cache a second time. Its
                    // Failed status is only changed by the callback results below.
                    dispatchEvent(context, event, true, null);
                }
            }
            // Saved once after the loop, so the cache on disk reflects this pass's removals and
            // the updated tryCount values.
            cacheManager.saveEvents(context);
        }
    }

    public void dispatchEvent(final Context context, final SMEvent event, boolean retry, final SMCallback callback) {
        // Checked before anything is built or cached, so events sent before the SDK starts are
        // dropped and neither callback is called.
        if (!getSdkManager().started) {
            SMLog.d("SM_SDK", "The SDK is not correctly started! No event was sent. Please check the documentation or contact the support.");
            return;
        }

        SMEventActionEnum eventAction = event.getAction();
        // Only the initial SetInfo counts. executeRequest lets it through before firstSetInfoDone,
        // and it is never put in the cache.
        boolean firstSetInfo = (eventAction == SMEventActionEnum.SetInfo) && ((SMEventSetInfo) event).initial;

        RequestProperties requestProperties;

        if (SMManager.useApiV1) {
            requestProperties = buildRequest(event, context);
        } else {
            requestProperties = buildLegacyRequest(event, context);
        }

        // Save the event until the request is sent
        if (!retry && !firstSetInfo) {
            CacheManager cacheManager = getSdkManager().getCacheManager();
            cacheManager.addEvent(context, event);
        }

        // Send event
        GsonBuilder extra = new GsonBuilder();
        // Without serializeNulls, Gson would drop keys whose value is null, such as a missing
        // PushID or profile. With it, the server gets them as JSON null.
        extra.serializeNulls();
        String json = extra.create().toJson(requestProperties.body);

        // SM_SDK level log
        SMLog.d("SM_SDK", "Sending event " + eventAction.toString() + " with data : " + json);

        // Create the callback in method to access the event
        SMCallback eventCallback = new SMCallback() {
            @Override
            public void onSuccess(String returnMsg) {
                // Success removes the event from the cache, so it will not be retried. The two
                // callbacks are then run in order, each in its own try so that an exception in one
                // does not stop the other.
                getSdkManager().getCacheManager().removeEvent(context, event);

                // First execute the event callback
                if (event.Callback != null) {
                    try {
                        event.Callback.onSuccess(returnMsg);
                    } catch (Exception e) {
                        SMLog.e("SM_SDK", "Error while executing event callback", e);
                    }
                }

                if (callback != null) {
                    try {
                        callback.onSuccess(returnMsg);
                    } catch (Exception e) {
                        SMLog.e("SM_SDK", "Error while executing callback", e);
                    }
                }
            }

            @Override
            public void onError(int code, Exception x) {
                // Codes below 500 are treated as final and the event is dropped from the cache. A
                // code of 500 or above leaves it cached and marks it Failed, which is the only
                // status retryFailedEvents resends.
                if (code < 500) {
                    getSdkManager().getCacheManager().removeEvent(context, event);
                } else {
                    event.setStatus(SMEvent.Status.Failed);
                }

                // First execute the event callback
                if (event.Callback != null) {
                    try {
                        event.Callback.onError(code, x);
                    } catch (Exception e) {
                        SMLog.e("SM_SDK", "Error while executing event callback", e);
                    }
                }

                if (callback != null) {
                    try {
                        callback.onError(code, x);
                    } catch (Exception e) {
                        SMLog.e("SM_SDK", "Error while executing callback", e);
                    }
                }
            }
        };

        // A false return means the call was never handed to WebServiceCaller because the device
        // was offline or the first SetInfo was not yet done. The event stays cached, is marked
        // Failed, and both callbacks get code 0.
        if (!executeRequest(context, requestProperties.basePath, requestProperties.method, json, eventAction.toString(),
                eventCallback, requestProperties.path, firstSetInfo)) {
            event.setStatus(SMEvent.Status.Failed);

            // First execute the event callback
            if (event.Callback != null) {
                try {
                    event.Callback.onError(0, new Exception("Event not sent"));
                } catch (Exception e) {
                    SMLog.e("SM_SDK", "Error while executing event callback", e);
                }
            }

            if (callback != null) {
                try {
                    callback.onError(0, new Exception("Event not sent"));
                } catch (Exception e) {
                    SMLog.e("SM_SDK", "Error while executing callback", e);
                }
            }
        }
    }

    /**
     * Method for generating the content of API v1 events requests.
     *
     * @param event   The event
     * @param context Used to access the DeviceManager
     */
    public RequestProperties buildRequest(SMEvent event, Context context) {
        // SetInfo goes to apiDevicesPath with an empty path as a POST when initial and a PUT
        // otherwise. Every other event goes to apiDevicesPath plus "/events" as a POST with event
        // headers added.
        String method = "POST";
        String path;
        LinkedHashMap<String, Object> dictionary = new LinkedHashMap<>();
        SMEventActionEnum eventType = event.getAction();
        if (eventType == SMEventActionEnum.SetInfo) {
            SMEventSetInfo setInfoEvent = (SMEventSetInfo) event;
            if (!setInfoEvent.initial) {
                // Only the initial SetInfo is a POST
                method = "PUT";
            }

            addSetInfoFields(dictionary, setInfoEvent, context);
            // An empty path leaves the URL as the base plus the "/" + SMUniqueID suffix that
            // executeRequest adds.
            path = "";
        } else {

            // data is always put under "data", even for action types the switch below does not
            // handle, in which case it stays empty and no type or dataschema is set.
            LinkedHashMap<String, Object> data = new LinkedHashMap<>();

            // Build headers for all events except SetInfo
            addEventHeaders(dictionary, event, context);

            switch (eventType) {
                case ClickButton:
                case PushReceived:
                case PushOpened: {
                    SMEventAction actionEvent = (SMEventAction) event;
                    // substring(4) drops the first four characters of the lowercased action name.
                    // If the action prints as PushReceived, for example, type becomes
                    // "sdc.mobile.sdk.events.received" and dataschema ends in "pushreceived/v1".
                    String actionName = eventType.toString().toLowerCase();
                    dictionary.put("type", "sdc.mobile.sdk.events." + actionName.substring(4));
                    dictionary.put("dataschema", "#/sdc/events/mobilesdk/" + actionName + "/v1");
                    data.put("external_reference", actionEvent.PushID);

                    String messageTypeName;
                    // inAppMessage maps to "iam" and inAppContent maps to "iac". Any other message
                    // type, including a plain push, maps to "push".
                    switch (actionEvent.messageType) {
                        case inAppMessage:
                            messageTypeName = "iam";
                            break;
                        case inAppContent:
                            messageTypeName = "iac";
                            break;
                        default:
                            messageTypeName = "push";
                            break;
                    }
                    data.put("message_type", messageTypeName);

                    if (event.Data != null) {
                        data.put("data", event.Data);
                    }

                    // The type and dataschema written above are overwritten here, so a click
                    // always reports the "clicked" type with the pushclicked schema, plus
                    // button_id and button_data when button data is present.
                    if (eventType == SMEventActionEnum.ClickButton) {
                        // Button clicks replace the type and schema set above
                        dictionary.put("type", "sdc.mobile.sdk.events.clicked");
                        dictionary.put("dataschema", "#/sdc/events/mobilesdk/pushclicked/v1");
                        SMEventButtonClick clickEvent = (SMEventButtonClick) event;
                        data.put("button_id", clickEvent.BtnID);
                        if (clickEvent.BtnData != null) {
                            data.put("button_data", clickEvent.BtnData);
                        }
                    }
                    break;
                }

                case UserRegistration:
                case UserUnregistration:
                case UserLogin:
                case UserLogout: {
                    // With no break, the four user actions fall through into UserCustomEvent. They
                    // therefore carry profile as well as name and properties, and are sent with
                    // the custom event type and schema.
                    data.put("profile", ((SMEventUser) event).Profile);
                }
                // User events continue as custom events

                case UserCustomEvent: {
                    data.put("name", event.name);
                    // Unlike in the push case, properties is written even when event.Data is null.
                    // serializeNulls then sends it as JSON null.
                    data.put("properties", event.Data);
                    dictionary.put("type", "sdc.mobile.sdk.events.custom");
                    dictionary.put("dataschema", "#/sdc/events/mobilesdk/customevent/v1");
                    break;
                }

                default:
                    break;
            }
            dictionary.put("data", data);

            // The retry fields appear only from the second try on. retrycount is tryCount minus
            // one and lastretrytime is the current time in UTC.
            if (event.tryCount > 1) {
                dictionary.put("lastretrytime", formatDate(getCurrentTime()));
                dictionary.put("retrycount", (event.tryCount - 1));
            }

            path = "/events";
        }

        return new RequestProperties(apiDevicesPath, path, method, dictionary);
    }

    /**
     * Add headers to the cloud event.
     *
     * @param dictionary event object
     * @param event      the event
     * @param context    Used to access the DeviceManager
     */
    public void addEventHeaders(LinkedHashMap<String, Object> dictionary, SMEvent event, Context context) {
        // SMUniqueID is read from storage on each call and used both in the source URI and as
        // sdkdevice. The id, source, specversion, datacontenttype and time keys follow the
        // CloudEvents 1.0 attribute names.
        StorageManager storageManager = getStorageManager();

        String deviceId = storageManager.getString(context, "SMUniqueID");
        dictionary.put("id", event.id.toString());
        dictionary.put("source", "sdc/mobile/sdk/device/" + deviceId);
        dictionary.put("datacontenttype", "application/json");
        dictionary.put("time", formatDate(event.time));
        dictionary.put("specversion", "1.0");

        dictionary.put("sdktype", "android-library");
        dictionary.put("sdkos", "android");
        dictionary.put("sdkversion", "4.0.1");
        dictionary.put("sdkdevice", deviceId);
    }

    /**
     * Format milliseconds into a date string
     *
     * @param milliseconds timeStamp in milliseconds
     * @return String formatted date
     */
    public String formatDate(long milliseconds) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // UTC zone and the literal Z give, for example, 0 as "1970-01-01T00:00:00.000Z", and
        // Locale.UK keeps the digits Western.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = new Date(milliseconds);
        return sdf.format(date);
    }


    public void addSetInfoFields(LinkedHashMap<String, Object> dictionary, SMEventSetInfo event, Context context) {
        StorageManager storageManager = getStorageManager();
        DeviceManager deviceManager = getDeviceManager();

        // An empty field list means all default fields. addAll writes them into event.fields
        // itself, so the same event sent again keeps the full list.
        if (event.fields.size() == 0) {
            event.fields.addAll(Arrays.asList(
                    "operating_system",
                    "provider",
                    "device_name",
                    "device_identity",
                    "app_id",
                    "push_token",
                    "system_version",
                    "language",
                    "sdk_version",
                    "timezone",
                    "push_optin",
                    "iam_enabled",
                    "iac_enabled",
                    "geo_enabled",
                    "app_version",
                    "framework_type"));
        }

        // Keys are handled in list order, and the LinkedHashMap keeps that order in the JSON. A
        // repeated key, or a legacy key next to its new name, overwrites the value in the first
        // key's position. Unknown keys add nothing.
        for (String key : event.fields) {
            switch (key) {
                case "operating_system": {
                    dictionary.put("operating_system", "android");
                    break;
                }
                case "provider": {
                    dictionary.put("provider", SMManager.isHuawei ? "huawei" : "google");
                    break;
                }
                case "push_token": {
                    String pushToken = SMManager.pushToken;
                    // A missing push token is sent as an empty string, not as null.
                    if (pushToken == null) {
                        pushToken = "";
                    }

                    dictionary.put("push_token", pushToken);
                    break;
                }
                case "device_name": {
                    dictionary.put("device_name", "" + Build.MODEL);
                    break;
                }
                case "device_identity": {
                    dictionary.put("device_identity", Build.MANUFACTURER + " " + Build.MODEL);
                    break;
                }
                case "app_id": {
                    dictionary.put("app_id", SMManager.appId);
                    break;
                }
                case "system_version": {
                    dictionary.put("system_version", "" + Build.VERSION.RELEASE);
                    break;
                }
                case "language": {
                    dictionary.put("language", deviceManager.getLanguage(context));
                    break;
                }
                case "sdk_version": {
                    dictionary.put("sdk_version", "4.0.1");
                    break;
                }
                case "timezone": {
                    dictionary.put("timezone", deviceManager.getTimeZone());
                    break;
                }
                case "push_optin": {
                    // Opt-in needs both the stored NotificationEnabled flag to be "true" and the
                    // system to report notifications enabled. Otherwise the value is "optout".
                    boolean isOptIn = storageManager.getString(context, "NotificationEnabled").equals("true")
                            && deviceManager.areNotificationsEnabled(context);
                    String optIn = isOptIn ? "optin" : "optout";
                    dictionary.put("push_optin", optIn);
                    break;
                }
                case "iam_enabled": {
                    boolean isEnabled = storageManager.getString(context, "InAppMessageEnabled").equals("true");
                    dictionary.put("iam_enabled", isEnabled);
                    break;
                }
                case "iac_enabled": {
                    dictionary.put("iac_enabled", SMManager.inAppContentEnabled);
                    break;
                }
                case "geo_enabled": {
                    // Geolocation counts as enabled only when the SDK has it on and the stored
                    // SMLocationPermission flag is "true". The legacy SMLocationPermission key
                    // below computes the same value.
                    boolean isEnabled = getSdkManager().isGeolocationEnabled() &&
                            storageManager.getString(context, "SMLocationPermission").equals("true");
                    dictionary.put("geo_enabled", isEnabled);
                    break;
                }
                case "app_version": {
                    dictionary.put("app_version", deviceManager.getAppVersion(context));
                    break;
                }
                case "framework_type": {
                    dictionary.put("framework_type", SMManager.frameworkType);
                    break;
                }


                // Legacy
                case "SMTimeZone": dictionary.put("timezone", deviceManager.getTimeZone()); break;
                // The legacy keys write the same output names as their new counterparts, so a list
                // mixing both kinds still yields one value per output name.
                case "SMSystemVersion": dictionary.put("system_version", "" + Build.VERSION.RELEASE); break;
                case "SMSDKVersion": dictionary.put("sdk_version", "4.0.1"); break;
                case "SMLocationPermission": {
                    boolean isEnabled = getSdkManager().isGeolocationEnabled() &&
                            storageManager.getString(context, "SMLocationPermission").equals("true");
                    dictionary.put("geo_enabled", isEnabled);
                    break;
                }
                case "NotificationAllowedByOS": {
                    boolean isOptIn = storageManager.getString(context, "NotificationEnabled").equals("true")
                            && deviceManager.areNotificationsEnabled(context);
                    String optIn = isOptIn ? "optin" : "optout";
                    dictionary.put("push_optin", optIn);
                    break;
                }
            }
        }
    }


    public void getSecurityKey(Context c, SMCallback callback) {
        // The label is not "SetInfo", so this GET runs only after firstSetInfoDone. It goes to
        // devicesPath with the "/" + SMUniqueID suffix.
        executeRequest(c, devicesPath, "GET", "", "Get security key", callback, "", false);
    }

    public void getInAppMessages(Context c, long sinceTimestamp, SMCallback callback) {
        if (SMManager.useApiV1) {
            // A timestamp of 0 means no lower bound, so the path is just "/iam". Any other value
            // adds "/date/" followed by the UTC time from formatDate.
            String sinceTime = sinceTimestamp == 0 ? "" : "/date/" + formatDate(sinceTimestamp);

            executeRequest(c, apiDevicesPath, "GET", "", "Get In-App messages", callback, "/iam" + sinceTime, false);
        } else {
            executeRequest(c, iamPath, "GET", "", "Get In-App messages", callback, "", false);
        }
    }

    public void getInAppContent(Context context, SMCallback callback) {
        if (SMManager.useApiV1) {
            executeRequest(context, apiDevicesPath, "GET", "", "Get In-App content", callback, "/iac",false);
        } else {
            executeRequest(context, iacPath, "GET", "", "Get In-App content", callback, "", false);
        }
    }

    /**
     * The deviceID parameter receives the path part of the request, such as "/events" or "/iam",
     * and is passed on unchanged. The return value only tells whether the call was started; the
     * result arrives later through the callback.
     */
    public boolean executeRequest(Context c, String urlSuffix, String method, String jsonRequest, String sm_label,
                                  SMCallback callback, String deviceID, boolean firstSetInfo) {

        SMManager sdkManager = getSdkManager();

        // When offline, setInfoPending is set for every call, not just SetInfo, and false is
        // returned.
        if (getDeviceManager().isConnected(c)) {
            // Calls are only allowed once the 1st SetInfo is done, except for the 1st SetInfo itself
            if (SMManager.firstSetInfoDone
                    || (sm_label.equals("SetInfo") && firstSetInfo)) {
                String msg = "Execute call: " + sm_label;
                SMLog.d("SM_SDK", msg);

                WebServiceCaller wsEvent = newWebServiceCaller();
                // Special case for the first SetInfo which will set the SMUniqueID
                if (urlSuffix.equals(registerPath)) {
                    wsEvent.execute(urlSuffix, method, jsonRequest, sm_label, deviceID, "", c, callback);
                } else {
                    // Every path other than registerPath gets the stored unique ID as a suffix.
                    String urlSuffixWithID = "/" + getStorageManager().getString(c, "SMUniqueID");
                    wsEvent.execute(urlSuffix, method, jsonRequest, sm_label, deviceID, urlSuffixWithID, c, callback);
                }
                return true;
            } else {
                SMLog.d("SM_SDK", "1st SetInfo not done yet. Call not executed: " + sm_label);
            }
        } else {
            sdkManager.setInfoPending = true;
        }
        return false;
    }


    public long getCurrentTime() {
        return System.currentTimeMillis();
    }


    public Executor getExecutor(Context context) {
        // The main-thread executor, so work passed here, such as the startService call in
        // retryFailedEvents, runs on the UI thread.
        return ContextCompat.getMainExecutor(context);
    }

    // ----- Getters ------

    public SMManager getSdkManager() {
        return SMManager.getInstance();
    }

    /**
     * The instance is created once and then reused. The same pattern applies to getStorageManager
     * below.
     */
    public DeviceManager getDeviceManager() {
        if (deviceManager == null) {
            deviceManager = new DeviceManager();
        }
        return deviceManager;
    }

    public StorageManager getStorageManager() {
        if (storageManager == null) {
            storageManager = new StorageManager();
        }
        return storageManager;
    }

    public TimeZone getDefaultTimeZone() {
        return TimeZone.getDefault();
    }


    public WebServiceCaller newWebServiceCaller() {
        return new WebServiceCaller();
    }


    // Legacy

    /**
     * Generate the string content to send for an API manual event
     *
     * @param event   The event
     * @param context Used to access the DeviceManager
     */
    public RequestProperties buildLegacyRequest(SMEvent event, Context context) {
        // Legacy bodies are always POSTs with an empty path. The target is registerPath for
        // SetInfo and eventsPath for every other action. The common fields Action, DeviceID, Time,
        // LastTry and TryCount are appended after the type-specific ones.
        String basePath;
        SMEventActionEnum eventType = event.getAction();
        StorageManager storageManager = getStorageManager();
        DeviceManager deviceManager = getDeviceManager();
        // Create the dictionary hash map (required to get the data)
        LinkedHashMap<String, Object> dictionary = new LinkedHashMap<>();

        if (event.Data != null) {
            // Data comes first in the body, ahead of the type-specific fields, whenever the event
            // has any.
            dictionary.put("Data", event.Data);
        }

        switch (eventType) {
            case SetInfo: {
                dictionary.put("PlatformName", deviceManager.getPlatformName());
                dictionary.put("ProviderName", SMManager.isHuawei ? "Huawei" : "Google");
                String pushToken = SMManager.pushToken;
                dictionary.put("DeviceToken", pushToken == null ? "" : pushToken);
                dictionary.put("Identity", "" + Build.MODEL);
                dictionary.put("SystemVersion", "" + Build.VERSION.RELEASE);
                dictionary.put("DeviceType", Build.MANUFACTURER + " " + Build.MODEL);
                dictionary.put("Country", deviceManager.getCountry(context));
                dictionary.put("SDKVersion", "4.0.1");
                dictionary.put("TimeZone", getDefaultTimeZone().getDisplayName(Locale.ENGLISH));
                // The legacy opt-out flags are inverted strings: "0" means enabled and "1" means
                // opted out. LocationPermission is the exception, with "1" meaning granted.
                dictionary.put("OptOut",
                        storageManager.getString(context, "NotificationEnabled").equals("true")
                                && deviceManager.areNotificationsEnabled(context) ? "0" : "1");
                dictionary.put("IAMOptOut", storageManager.getString(context, "InAppMessageEnabled").equals("true") ? "0" : "1");
                dictionary.put("IACOptOut", SMManager.inAppContentEnabled ? "0" : "1");
                dictionary.put("GeofencingOptOut", getSdkManager().isGeolocationEnabled() ? "0" : "1");
                dictionary.put("LocationPermission", storageManager.getString(context, "SMLocationPermission").equals("true") ? "1" : "0");
                dictionary.put("ExternalId", storageManager.getString(context, "SMExternalId"));
                basePath = registerPath;
                break;
            }

            case InAppOptOut: {
                dictionary.put("InAppOptOut", !storageManager.getString(context, "InAppMessageEnabled").equals("true") ? "1" : "0");
                basePath = eventsPath;
                break;
            }

            case ClickButton:
            case ClickButtonCancel: {
                // BtnLabel is sent only for ClickButton, while ClickButtonCancel still reads
                // BtnData and BtnID from the same button-click event type.
                if (eventType == SMEventActionEnum.ClickButton) {
                    dictionary.put("BtnLabel", ((SMEventButtonClick) event).BtnLabel);
                }
                SMEventButtonClick clickEvent = (SMEventButtonClick) event;
                if (clickEvent.BtnData != null) {
                    dictionary.put("BtnData", clickEvent.BtnData);
                }
                // With no break, button events continue into the push case, which adds PushID and
                // the in-app flags and sets basePath.
                dictionary.put("BtnID", clickEvent.BtnID);
            }
            // Button events also carry the push fields

            case PushReceived:
            case PushOpened: {
                SMEventAction actionEvent = (SMEventAction) event;
                dictionary.put("PushID", actionEvent.PushID);
                switch (actionEvent.messageType) {
                    case inAppMessage: {
                        dictionary.put("IsIAM", Boolean.TRUE);
                        break;
                    }
                    case inAppContent: {
                        dictionary.put("IsIAC", Boolean.TRUE);
                        // DisplayMode is sent as the enum's ordinal, and only for a PushOpened of
                        // in-app content whose display mode is set.
                        if (eventType.equals(SMEventActionEnum.PushOpened)) {
                            SMInAppContent.DisplayMode displayMode = ((SMEventPushOpened) actionEvent).displayMode;
                            if (displayMode != null) {
                                dictionary.put("DisplayMode", displayMode.ordinal());
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                basePath = eventsPath;
                break;
            }

            case UserRegistration:
            case UserUnregistration:
            case UserLogin:
            case UserLogout: {
                SMEventUser userEvent = (SMEventUser) event;
                String profile = userEvent.Profile;
                // The legacy Email key carries the profile when it is non-empty and otherwise
                // falls back to the event's Email field.
                dictionary.put("Email", profile != null && !profile.equals("") ? userEvent.Profile : userEvent.Email);
                basePath = eventsPath;
                break;
            }

            default: {
                basePath = eventsPath;
                break;
            }
        }

        // All the specific information is in the event. "Action" is only the identifier.
        dictionary.put("Action", eventType.toString());

        dictionary.put("DeviceID", storageManager.getString(context, "SMUniqueID"));
        // Time is sent as raw milliseconds here, unlike the formatted UTC strings in v1. LastTry
        // is the time at which this body is built.
        dictionary.put("Time", event.time);
        dictionary.put("LastTry", getCurrentTime());
        dictionary.put("TryCount", event.tryCount);

        return new RequestProperties(basePath, "", "POST", dictionary);
    }


}
