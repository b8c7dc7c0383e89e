/*
 * Deprecated rule that turns the campaigns of one priority into feed items. It fetches campaigns
 * on start and whenever the subscription resource changes, and it keeps the subscription's product
 * codes. Each time the listener is notified it rebuilds feed items from both, so every
 * notification carries current data. A campaign is shown when it is untargeted or tied to a bundle
 * code the user has; for the order-account group it is shown when the user is an order account.
 */
package nl.elmeno.tmobile.my.model.oldrules;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;
import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.feed.FeedItem;
import nl.elmeno.tmobile.my.model.feed.FeedItemInterface;
import nl.elmeno.tmobile.my.net.api.ApiListener;
import nl.elmeno.tmobile.my.net.api.Campaign;
import nl.elmeno.tmobile.my.net.api.Campaigns;

@Deprecated
public class TMCampaignRule extends TMBaseProductRule {

    private List<Campaign> campaigns;
    private final ArrayList<String> productCodes = new ArrayList<>();
    private final Campaign.CampaignPriority priority;
    private boolean campaignsLoaded = false;

    public TMCampaignRule(Model model, Campaign.CampaignPriority priority) {
        super(model);

        this.priority = priority;
        // Both run before any data exists, leaving productCodes and feedItems empty until the
        // first notification.
        loadProductCodes();
        rebuildFeedItems();

        subscribe(session.capi.getResources().getSubscriptionResource());
    }

    @Override
    public final boolean isEnabled() {
        // Always enabled, so refresh() in the base only re-notifies and rebuilds from cached data
        // without fetching.
        return true;
    }

    @Override
    public final int getPriority() {
        // This is the base for each item's number; a MEDIUM campaign with ordering 5 gets 8005.
        switch (priority) {
            case HIGH:
                return 3000;
            case MEDIUM:
                return 8000;
            case LOW:
                return 10000;
            default:
                return Integer.MAX_VALUE;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        loadResource(null);
    }

    @Override
    public final void notifyListener() {
        // Rebuilding here means any notification, including one from the product load in the
        // parent, refreshes productCodes and feed items first.
        loadProductCodes();
        rebuildFeedItems();
        super.notifyListener();
    }

    @Override
    protected final void loadResource(CapiResourceLabel label) {
        // The parent loads subscription products for a null or SUBSCRIPTION label; the campaigns
        // below are fetched for every label.
        super.loadResource(label);

        session.apiClient.apiCampaigns(session.user, new ApiListener() {
            @Override
            public void onError() {
                notifyListener();
            }

            @Override
            public void onSuccess() {
                Campaigns campaigns1 = session.apiClient.getCampaigns();

                TMCampaignRule.this.campaigns = campaigns1.getCampaignsByPriority(priority,
                        Calendar.getInstance(),
                        getModel().session.user.accountType);

                // Only the first successful fetch notifies; later fetches just replace campaigns,
                // which show up at the next notification.
                if (!campaignsLoaded) {
                    campaignsLoaded = true;
                    notifyListener();
                }
            }
        });
    }

    private void rebuildFeedItems() {
        feedItems.clear();
        if (campaigns != null) {
            for (Campaign campaign : campaigns) {

                Campaign.CampaignBundleType bundleType = campaign.getCampaignBundleType();

                boolean include = false;

                // An order-account campaign depends only on the user flag and skips the bundle
                // check; with no session it falls through to the bundle rules.
                if ("orderaccount".equalsIgnoreCase(campaign.getTargetGroup()) && model.session != null) {
                    include = model.session.user.isOrderAccount;
                } else if (bundleType == Campaign.CampaignBundleType.NONE ||
                        (bundleType == Campaign.CampaignBundleType.ACTIVE && productCodes.contains(campaign.getBundleCode()))
                        ) {
                    include = true;
                }

                if (include) {
                    FeedItem item = new FeedItem();
                    item.type = FeedItemInterface.Type.CAMPAIGN;
                    item.title = "CAMPAIGN -" + getPriority();
                    item.payload = campaign;
                    item.number = getPriority() + campaign.getOrdering();
                    feedItems.add(item);
                }
            }
        }
    }

    private void loadProductCodes() {
        productCodes.clear();
        if (products != null) {
            for (Product product : products) {
                productCodes.add(product.code);
            }
        }
    }
}
