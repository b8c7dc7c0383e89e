package storage;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bundle.WatchBundle;
import model.Account;
import nl.elmeno.tmobile.capi.model.entity.PostpaidBundle;
import nl.elmeno.tmobile.capi.model.entity.PrepaidBundle;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.HostConfig;

/**
 * Reads the bundles as the phone's usage screens do: the account (account/current), its linked lines, the first
 * line's subscription, and the bundle status that the subscription links to (postpaid or prepaid, as the phone
 * said), each with the account's bearer token. The backend's host is the phone's (HostConfig).
 */
public final class RepositoryImpl implements Repository {
    public static final RepositoryImpl instance = new RepositoryImpl();

    private final OkHttpClient client = new OkHttpClient();

    private RepositoryImpl() {
    }

    @Override
    public List<WatchBundle> getBundles(Context context, Account account) throws IOException {
        JSONObject current = get(new HostConfig(context).getApiUrl() + "account/current", account);
        JSONArray lines = get(link(current, "LinkedSubscriptions"), account).optJSONArray("subscriptions");
        List<WatchBundle> bundles = new ArrayList<>();
        String url = lines == null || lines.length() == 0 ? null : lines.optJSONObject(0).optString("SubscriptionURL", null);
        if (url == null) {
            return bundles;
        }
        String status = account.isPostpaid() ? "PostpaidBundleStatus" : "PrepaidBundleStatus";
        JSONArray items = get(link(get(url, account), status), account).optJSONArray("Bundles");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            bundles.add(account.isPostpaid() ? new WatchBundle(new PostpaidBundle(item)) : new WatchBundle(new PrepaidBundle(item)));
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
