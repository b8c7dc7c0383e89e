package storage;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import bundle.WatchBundle;
import model.Account;
import nl.elmeno.tmobile.capi.impl.core.CapiResponseImpl;
import nl.elmeno.tmobile.capi.model.entity.PostpaidBundle;
import nl.elmeno.tmobile.capi.model.entity.PrepaidBundle;
import nl.elmeno.tmobile.capi.model.resource.BaseResource;
import nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PrepaidBundleStatus;
import nl.elmeno.tmobile.capi.net.CapiResponse;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.HostConfig;

/**
 * Reads the bundle status as the phone's usage screens do: the account (account/current), its linked lines, the first
 * line's subscription, and the bundle status that the subscription links to (postpaid or prepaid, as the phone
 * said), each with the account's bearer token, built into its resource class (PostpaidBundleStatus or
 * PrepaidBundleStatus); the watch's bundle pages come from its bundles (postpaid ones in their sort order). The
 * backend's host is the phone's (HostConfig).
 */
public final class RepositoryImpl implements Repository {
    public static final RepositoryImpl instance = new RepositoryImpl();

    private final OkHttpClient client = new OkHttpClient();

    private RepositoryImpl() {
    }

    @Override
    public BaseResource getBundleStatus(Context context, Account account) throws IOException {
        JSONObject current = get(new HostConfig(context).getApiUrl() + "account/current", account);
        JSONArray lines = get(link(current, "LinkedSubscriptions"), account).optJSONArray("subscriptions");
        String url = lines == null || lines.length() == 0 ? null : lines.optJSONObject(0).optString("SubscriptionURL", null);
        if (url == null) {
            return null;
        }
        String label = account.isPostpaid() ? "PostpaidBundleStatus" : "PrepaidBundleStatus";
        // Not cached: no expiry date, which counts as expired.
        CapiResponse status = new CapiResponseImpl(get(link(get(url, account), label), account), new Date(), null);
        return account.isPostpaid() ? new PostpaidBundleStatus(status) : new PrepaidBundleStatus(status);
    }

    @Override
    public List<WatchBundle> getBundles(Context context, Account account) throws IOException {
        BaseResource status = getBundleStatus(context, account);
        List<WatchBundle> bundles = new ArrayList<>();
        if (status instanceof PostpaidBundleStatus && ((PostpaidBundleStatus) status).bundles != null) {
            for (PostpaidBundle bundle : ((PostpaidBundleStatus) status).bundles) {
                bundles.add(new WatchBundle(bundle));
            }
        } else if (status instanceof PrepaidBundleStatus && ((PrepaidBundleStatus) status).bundles != null) {
            for (PrepaidBundle bundle : ((PrepaidBundleStatus) status).bundles) {
                bundles.add(new WatchBundle(bundle));
            }
        }
        return bundles;
    }

    /** The address of the document's resource named [label]. */
    private static String link(JSONObject document, String label) throws IOException {
        JSONArray resources = document.optJSONArray("Resources");
        for (int i = 0; resources != null && i < resources.length(); i++) {
            JSONObject resource = resources.optJSONObject(i);
            if (label.equals(resource.optString("Label")) && "Available".equals(resource.optString("Availability"))) {
                return resource.optString("Url");
            }
        }
        throw new IOException("No " + label);
    }

    private JSONObject get(String url, Account account) throws IOException {
        Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + account.getBearer()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(url + ": " + response.code());
            }
            return new JSONObject(response.body().string());
        } catch (JSONException e) {
            throw new IOException(url, e);
        }
    }
}
