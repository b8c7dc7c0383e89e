/*
 * Builds service-message feed items: one per campaign downtime in the window fetched on load, or,
 * without downtimes, a single fallback item when the device is online but the capi is unavailable.
 * loadResource requests campaigns, and both its success and error callbacks end in notifyListener,
 * which rebuilds feedItems before notifying the base class. The constructor builds once, so the
 * list starts out computed.
 */
package nl.elmeno.tmobile.my.model.oldrules;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.feed.FeedItem;
import nl.elmeno.tmobile.my.model.feed.FeedItemInterface;
import nl.elmeno.tmobile.my.net.api.ApiListener;
import nl.elmeno.tmobile.my.net.api.Campaigns;
import nl.elmeno.tmobile.my.net.api.Downtime;

@Deprecated
public class TMServiceMessageRule extends TMBaseRule {

    private static final Object defaultToken = new Object();

    /**
     * Null until the first successful campaign load; an error keeps the previous list.
     */
    private ArrayList<Downtime> downtimes;

    public TMServiceMessageRule(Model model) {
        super(model);

        buildFeedItems();
    }

    @Override
    public final void onStart() {
        super.onStart();
        loadResource(null);
    }

    @Override
    protected final void loadResource(CapiResourceLabel resourceLabel) {
        super.loadResource(resourceLabel);

        session.api.apiCampaigns(session.context, new ApiListener() {
            @Override
            public void onSuccess() {
                Campaigns campaigns = session.api.getCampaigns();

                Calendar tomorrow = Calendar.getInstance();
                // The window passed to getDowntimes runs from now to one hour ahead.
                tomorrow.setTimeInMillis(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1));
                downtimes = campaigns.getDowntimes(Calendar.getInstance(), tomorrow);
                notifyListener();
            }

            @Override
            public void onError() {
                notifyListener();
            }
        });
    }

    private void buildFeedItems() {
        feedItems.clear();

        if (isEnabled()) {
            if (downtimes != null && downtimes.size() > 0) {
                Calendar calendar = Calendar.getInstance();
                int idx = 0;
                for (Downtime downtime : downtimes) {
                    FeedItem feedItem = new FeedItem();
                    feedItem.type = FeedItemInterface.Type.SERVICE_MESSAGE;
                    // Downtimes that have already started get a lower number than upcoming ones
                    if (downtime.getStartTime() < calendar.getTimeInMillis()) {
                        feedItem.number = getPriority() + idx;
                    } else {
                        feedItem.number = getPriority() + 2000 + idx;
                    }
                    idx++;
                    feedItem.payload = downtime;
                    feedItems.add(feedItem);
                }
            } else {
                if (!session.capi.isAvailable()) {
                    // The event is sent each time this branch runs, which includes every
                    // notifyListener while the fallback item applies.
                    analytics.getTracker().sendEvent("FeedItem", "Viewed", "App storing", "1");

                    FeedItem feedItem = new FeedItem();
                    feedItem.type = FeedItemInterface.Type.SERVICE_MESSAGE;
                    feedItem.number = getPriority();
                    feedItem.title = context.getString(R.string.rate_title);
                    feedItem.text = context.getString(R.string.rate_text);
                    feedItem.payload = defaultToken;
                    feedItems.add(feedItem);
                }
            }
        }
    }

    @Override
    public final void notifyListener() {
        buildFeedItems();

        super.notifyListener();
    }

    @Override
    public final int getPriority() {
        return 1000;
    }

    @Override
    public final boolean isEnabled() {
        // Any known downtime enables the rule; otherwise it is enabled only when a network is
        // connected and the capi is unavailable, which is the case the fallback item covers.
        if (downtimes == null || downtimes.size() <= 0) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean connected = connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();

            if (!connected || session.capi.isAvailable()) {
                return false;
            }
        }

        return true;
    }
}
