/*
 * Talks to a remote REST API through a Retrofit service backed by an OkHttp disk cache: it
 * registers a user, re-sends the stored push registration ID, loads campaigns, posts feedback and
 * checks a version kill switch. Each request returns an RxJava observable whose success and error
 * actions report back through an ApiListener or KillSwitchApiListener. Shared state lives in the
 * regId and campaigns fields, two in-flight flags, and the "tmobilesettings" preferences, where
 * keys are suffixed with the user id. The registration ID comes from a separate "MYT-MOBILE-GCM"
 * preferences file. A campaigns response with status -1 makes apiCampaigns call apiAdd to register
 * the user again.
 */
package nl.elmeno.tmobile.my.net.api.retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.JsonElement;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nl.elmeno.android.legacy.util.StringTools;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.net.api.ApiClient;
import nl.elmeno.tmobile.my.net.api.ApiListener;
import nl.elmeno.tmobile.my.net.api.ApiUser;
import nl.elmeno.tmobile.my.net.api.Campaigns;
import nl.elmeno.tmobile.my.net.api.KillSwitchApiListener;
import nl.elmeno.tmobile.my.net.api.retrofit.response.KillSwitch;
import nl.elmeno.tmobile.my.net.api.retrofit.response.Uid;
import nl.elmeno.tmobile.my.util.StringUtil;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RetrofitApiClient implements ApiClient {
    private static final String TAG = "RetrofitApiClient";

    /**
     * Built once in the constructor; every api method sends its request through this proxy.
     */
    private final TmobileService tmobileService;
    /**
     * Substitute you own sender ID
     */
    private static final String SENDER_ID = "YOUR_SENDER_ID";
    /**
     * Keys inside the "MYT-MOBILE-GCM" preferences file that getRegistrationId reads: the stored
     * ID, and the value it must match to be used.
     */
    private static final String PROPERTY_REG_ID = "REG_ID";
    private static final String PROPERTY_APP_VERSION = "APP_VERSION";
    private Context context;
    /**
     * Reloaded from storage at the start of apiAdd and apiUpdate, and null when nothing usable is
     * stored. The success callbacks read this field when the response arrives, so a later apiAdd,
     * apiUpdate or reset() that runs in between changes the value that gets saved.
     */
    private String regId;
    /**
     * Filled by apiCampaigns, either from the per-user cached JSON or from the network, and set to
     * null by reset().
     */
    private Campaigns campaigns;
    /**
     * Set the first time a campaigns response has status -1. Nothing shown clears it, reset()
     * included, so the re-registration retry runs at most once per client instance.
     */
    private boolean didAddOnCampaignFail;
    /**
     * True from the start of apiAdd until either of its callbacks runs. A second apiAdd during
     * that time returns without sending a request and without calling its listener.
     */
    private boolean isExecutingAddApiCall;

    private TimingListener timingListener;
    /**
     * Passed to Cache as 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private static final int CACHE_SIZE_IN_MB = 5;

    public RetrofitApiClient(Context context) {
        new StringBuilder("RetrofitApiClient() called with: context = [").append(context).append("]");
        this.context = context;

        // HTTP responses are cached on disk in a "responses" folder under the app's cache
        // directory, so repeated GETs can be served by OkHttp.
        File httpCacheDirectory = new File(context.getCacheDir(), "responses");

        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(httpCacheDirectory, CACHE_SIZE_IN_MB * 1024 * 1024))
                .build();

        // The base URL comes from getUrl, Gson converts response bodies, and the RxJava adapter
        // lets the service methods return the observables that every api method subscribes to.
        tmobileService = new Retrofit.Builder()
                .baseUrl(getUrl(context))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(TmobileService.class);
    }

    /**
     * Set a timingListener to find out how long a particular network call takes.
     */
    @Override
    public void setTimingListener(TimingListener timingListener) {
        new StringBuilder("setTimingListener() called with: timingListener = [").append(timingListener).append("]");
        this.timingListener = timingListener;
    }

    public TimingListener getTimingListener() {
        return timingListener;
    }

    @Override
    public void reset() {
        regId = null;
        campaigns = null;
        timingListener = null;
    }

    @Override
    public Campaigns getCampaigns() {
        return campaigns;
    }

    @Override
    public void apiAdd(final ApiUser user, final ApiListener apiListener) {
        new StringBuilder("apiAdd() called with: user = [").append(user).append("], apiListener = [").append(apiListener)
                .append("]");
        if (isExecutingAddApiCall) {
            return;
        }
        isExecutingAddApiCall = true;

        // getRegistrationId returns "" when there is no usable ID, and that is turned into null
        // here.
        String storedRegId = getRegistrationId();
        regId = storedRegId.isEmpty() ? null : storedRegId;

        final long start = System.currentTimeMillis();
        final String timing = context.getString(R.string.api_add);

        // Sends the fixed strings "4.1.1" and "2817", the device maker, model and OS release, and
        // the last nine characters of the password from getMsisdn. It also sends "30" or "20"
        // depending on App.isNewVersion, and "postpaid" for business users, otherwise "prepaid".
        tmobileService.getAdd(
                "4.1.1",
                Build.MANUFACTURER,
                "2817",
                Build.MODEL,
                getMsisdn(user),
                App.isNewVersion() ? "30" : "20",
                Build.VERSION.RELEASE,
                user.isBusiness() ? "postpaid" : "prepaid",
                regId)
                .b(Schedulers.c())
                .a(AndroidSchedulers.a())
                .a(new Action1<Uid>() {
                               @Override
                               public void call(Uid uidResponse) {
                                   trackTiming(timing, System.currentTimeMillis() - start);
                                   SharedPreferences.Editor editor = getSettings().edit();
                                   // Records which registration ID the server now has for this
                                   // user; apiUpdate compares against this key to skip a resend.
                                   editor.putString("GCM_KEY" + user.getId(), regId);
                                   editor.apply();
                                   user.setToken(uidResponse.getData().getUid());
                                   if (apiListener != null) {
                                       apiListener.onSuccess();
                                   }
                                   // Cleared in both callbacks so that a later apiAdd can run
                                   // again.
                                   isExecutingAddApiCall = false;
                               }
                           }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                error.printStackTrace();
                                if (apiListener != null) {
                                    error.getMessage();
                                    apiListener.onError();
                                }
                                isExecutingAddApiCall = false;
                            }
                        }
                );
    }

    @Override
    public void apiUpdate(final ApiUser user, final ApiListener apiListener) {
        new StringBuilder("apiUpdate() called with: user = [").append(user).append("], apiListener = [")
                .append(apiListener).append("]");

        String storedRegId = getRegistrationId();
        regId = storedRegId.isEmpty() ? null : storedRegId;
        // Returns without calling the listener when no ID is stored, or when the stored "GCM_KEY"
        // for this user already equals it. For example, after a successful apiAdd with ID "x",
        // apiUpdate sends nothing until the stored ID changes.
        if (regId == null ||
                getSettings().getString("GCM_KEY" + user.getId(), "").equals(regId))
            return;

        final String timing = context.getString(R.string.api_update, user.getImei());
        final long start = System.currentTimeMillis();

        tmobileService.getUpdate(user.getImei(), getMsisdn(user), regId)
                .b(Schedulers.c())
                .a(AndroidSchedulers.a())
                .a(new Action1<Response>() {
                               @Override
                               public void call(Response response) {
                                   trackTiming(timing, System.currentTimeMillis() - start);
                                   SharedPreferences.Editor editor = getSettings().edit();
                                   // Saving the sent ID makes the next apiUpdate with the same ID
                                   // return early at the check above.
                                   editor.putString("GCM_KEY" + user.getId(), regId);
                                   editor.apply();

                                   if (apiListener != null) {
                                       apiListener.onSuccess();
                                   }
                               }
                           }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                if (apiListener != null) {
                                    error.getMessage();
                                    apiListener.onError();
                                }
                            }
                        }
                );
    }

    @Override
    public void apiCampaigns(final ApiUser user, final ApiListener apiListener) {
        new StringBuilder("apiCampaigns() called with: user = [").append(user).append("], apiListener = [")
                .append(apiListener).append("]");
        if (user == null) {
            if (apiListener != null) {
                apiListener.onError();
            }
            return;
        }

        // Expiry time in epoch milliseconds. The default 0 is always in the past, so a user
        // without a saved TTL goes to the network.
        long ttl = getSettings().getLong("API_CAMPAIGN_TTL" + user.getId(), 0);

        // Cache hit: while the TTL is still ahead of now and JSON was saved, Campaigns is rebuilt
        // locally and no request is sent.
        if (ttl > System.currentTimeMillis()) {
            String previouslySavedCampaigns = getSettings().getString("API_CAMPAIGNS" + user.getId(), null);
            if (previouslySavedCampaigns != null) {
                try {
                    this.campaigns = new Campaigns(new JSONObject(previouslySavedCampaigns));
                    if (apiListener != null) {
                        apiListener.onSuccess();
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        tmobileService.getCampaigns(user.getImei())
                .b(Schedulers.c())
                .a(AndroidSchedulers.a())
                .a(new Action1<Response<JsonElement>>() {
                               @Override
                               public void call(Response<JsonElement> response) {
                                   // Everything in this handler shares one catch. A JSON or null
                                   // failure, such as a body without a "data" object, prints the
                                   // trace and reports onError to the listener.
                                   try {
                                       String expiresString = response.headers().get("expires");
                                       // Without an Expires header the stored TTL is left as it
                                       // was, so a TTL that has already passed still sends the
                                       // next call to the network.
                                       if (expiresString != null) {
                                           // Matches the HTTP date layout, for example "Tue, 03
                                           // Mar 2020 10:00:00 GMT". The US locale keeps the day
                                           // and month names parseable on any device language.
                                           SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                                           Date expires;
                                           try {
                                               expires = formatter.parse(expiresString);
                                           } catch (ParseException e) {
                                               // If the header cannot be parsed, the cache lasts 15
                                               // minutes from now: 1000 * 60 * 15 = 900,000 ms.
                                               expires = new Date(new Date().getTime() + 1000 * 60 * 15);
                                           }
                                           SharedPreferences.Editor editor = getSettings().edit();
                                           editor.putLong("API_CAMPAIGN_TTL" + user.getId(), expires.getTime());
                                           editor.apply();
                                       }

                                       JSONObject bodyJson;
                                       if (response.body() != null) {
                                           bodyJson = new JSONObject(response.body().toString());
                                       } else {
                                           bodyJson = new JSONObject();
                                       }

                                       // optInt gives 0 when "status" is missing or not a number,
                                       // so such a body takes the success branch.
                                       int status = bodyJson.optInt("status");

                                       if (status == -1) {
                                           // Register the user again once before reporting an error
                                           if (didAddOnCampaignFail) {
                                               apiListener.onError();
                                           } else {
                                               didAddOnCampaignFail = true;
                                               apiAdd(user, null);
                                           }
                                       } else {
                                           SharedPreferences.Editor editor = getSettings().edit();
                                           // Only the "data" object is saved, which is the same
                                           // shape the cache path parses back into Campaigns.
                                           editor.putString("API_CAMPAIGNS" + user.getId(), bodyJson.optJSONObject("data").toString());
                                           editor.apply();

                                           campaigns = new Campaigns(bodyJson.optJSONObject("data"));
                                           if (apiListener != null) {
                                               apiListener.onSuccess();
                                           }
                                       }
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                       if (apiListener != null) {
                                           apiListener.onError();
                                       }
                                   }
                               }
                           }
                        , // onError
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                // Reached for transport or conversion failures, before the success
                                // handler runs.
                                error.printStackTrace();
                                if (apiListener != null) {
                                    error.getMessage();
                                    apiListener.onError();
                                }
                            }
                        }
                );
    }

    public void apiFeedback(ApiUser user, String details, final ApiListener apiListener) {
        new StringBuilder("apiFeedback() called with: user = [").append(user).append("], feedbackText = [").append(details)
                .append("], apiListener = [").append(apiListener).append("]");

        // Without a listener no request is sent at all.
        if (apiListener == null) {
            return;
        }

        // Null or empty feedback text is rejected locally with onError, and no request is sent.
        if (StringUtil.isNullOrEmpty(details)) {
            apiListener.onError();
            return;
        }

        tmobileService.postFeedback(user.getImei(), user.getPassword(), user.getUsername(), details)
                .b(Schedulers.c())
                .a(AndroidSchedulers.a())
                .a(new Action1<Response>() {
                               @Override
                               public void call(Response response) {
                                   // isSuccessful is true only for HTTP status codes 200 to 299.
                                   if (response.isSuccessful()) {
                                       apiListener.onSuccess();
                                   } else {
                                       response.message();
                                       apiListener.onError();
                                   }
                               }
                           }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                error.getMessage();
                                apiListener.onError();
                            }
                        }
                );
    }


    @Override
    public void apiKillSwitch(final KillSwitchApiListener apiListener, final String versionNumber) {
        new StringBuilder("apiKillSwitch() called with: apiListener = [").append(apiListener)
                .append("], versionNumber = [").append(versionNumber).append("]");
        if (apiListener == null) {
            return;
        }

        tmobileService.getKillSwitch()
                .b(Schedulers.c())
                .a(AndroidSchedulers.a())
                .a(new Action1<KillSwitch>() {
                               @Override
                               public void call(KillSwitch killSwitch) {
                                   // The first OS entry whose version equals versionNumber,
                                   // ignoring case, decides the result. Entries that don't match
                                   // are skipped.
                                   for (KillSwitch.OS o : killSwitch.getData().getVersions().getOs()) {
                                       if (!o.getVersion().equalsIgnoreCase(versionNumber)) {
                                           continue;
                                       }
                                       // The entry's version message is passed together with the
                                       // app store info URL string through
                                       // StringUtil.firstNonEmpty, and the result goes to the
                                       // listener.
                                       apiListener.onKillSwitchActivated(StringUtil.firstNonEmpty(o.getVersion_message(), context.getString(R.string.app_playstore_info_url)));
                                       return;
                                   }
                                   // The current version is not in the kill switch list
                                   apiListener.onKillSwitchDeactivated();
                               }
                           }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                // A failed kill-switch request counts as deactivated, so the
                                // listener always gets exactly one callback.
                                apiListener.onKillSwitchDeactivated();
                                error.printStackTrace();
                            }
                        }
                );
    }

    public String getHashedMSISDN(String msisdn) {
        // Only numbers longer than nine characters are hashed. For example, "1234567890" hashes
        // "234567890", while a value of nine characters or fewer, or null, returns null.
        int digits = 9;
        if (msisdn != null && msisdn.length() > digits) {
            return getHash(msisdn.substring(msisdn.length() - digits)); // last 9 digits
        } else {
            return null; // use none
        }
    }

    /**
     * Gets the stored GCM registration ID.
     *
     * @return registration ID, or empty string if there is none or it was
     * stored by another app version.
     */
    public String getRegistrationId() {
        // This is a different preferences file from getSettings, so reset() and the campaign keys
        // never touch the registration ID.
        final SharedPreferences prefs = context.getSharedPreferences("MYT-MOBILE-GCM", Context.MODE_PRIVATE);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // A registration ID stored by another app version is not used
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        // This must stay equal to the "2817" that apiAdd sends. Otherwise every stored ID is
        // rejected and apiUpdate never sends.
        int currentVersion = 2817;
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    private String getHash(String msisdn) {
        String hashedMSISDN = null;
        // The salt string resource is prepended before hashing. getBytes() with no argument uses
        // the platform default charset.
        String s = context.getString(R.string.api_salt) + msisdn;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();
            // The 32-byte SHA-256 digest becomes 64 hex characters, lowercased with a fixed locale
            // so the result does not depend on the device language.
            hashedMSISDN = StringTools.toHex(md.digest(s.getBytes())).toLowerCase(Locale.ENGLISH);
        } catch (NoSuchAlgorithmException e) {
            // ignore
        }
        // Stays null if SHA-256 is unavailable.
        return hashedMSISDN;
    }

    private SharedPreferences getSettings() {
        return context.getSharedPreferences("tmobilesettings", Context.MODE_PRIVATE);
    }

    private void trackTiming(String timing, long millis) {
        if (timingListener != null) {
            // Adds a leading slash, so a timing label "x" is reported as "/x".
            timingListener.onTiming("/" + timing, millis);
        }
    }

    private String getMsisdn(ApiUser user) {
        // Keeps the last nine characters of the password. For example, "1234567890" becomes
        // "234567890". Shorter values and null are returned unchanged, unlike getHashedMSISDN,
        // which returns null for them.
        int digits = 9; // last 9 digits
        String msisdn = user.getPassword();
        if (msisdn != null && msisdn.length() > digits) {
            msisdn = msisdn.substring(msisdn.length() - digits);
        }
        return msisdn;
    }

    private String getUrl(Context context) {
        // The api_url resource is used as a format string, with the api_version resource filled in
        // as its argument.
        return context.getString(R.string.api_url, context.getString(R.string.api_version));
    }
}
