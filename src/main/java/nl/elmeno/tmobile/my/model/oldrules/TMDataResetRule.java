/*
 * Decides whether the feed shows one data-reset item, and which kind: an NDP item when roaming
 * bundles or an NDP service are available, otherwise a FUP item when FUP resets exist. onStart
 * loads the bundle status through oldCapi. Its callback then requests roaming bundles or available
 * services, depending on the account's roaming flag. Every callback ends in notifyListener, which
 * recomputes the flags from the shared fields and rebuilds feedItems. A cached last-purchase time
 * gates the whole rule through isResetDue, so no item appears while a reset is not due.
 */
package nl.elmeno.tmobile.my.model.oldrules;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;
import nl.elmeno.tmobile.capi.model.converter.DataResetRule;
import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBucket;
import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBundle;
import nl.elmeno.tmobile.capi.model.resource.AvailableRoamingBundles;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleAvailableFupResets;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionAvailableServices;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.feed.FeedItem;
import nl.elmeno.tmobile.my.model.feed.FeedItemInterface;

import org.json.JSONObject;

import rx.functions.Action1;

@Deprecated
public class TMDataResetRule extends TMBaseRule {

    /**
     * Marker payloads that carry no data; each built item gets one of these two shared instances
     * according to its kind.
     */
    private static final Object ndpToken = new Object();
    private static final Object fupToken = new Object();

    /**
     * Reset to false at the start of every notifyListener and set true only by updateFupState;
     * while roaming it is forced back to false, so it never selects the FUP item then.
     */
    public boolean fupReached;
    /**
     * Last bucket of the current status, refreshed in notifyListener and cleared when the status
     * is missing; buildFeedItems reads its remaining value to choose the NDP text.
     */
    public PostpaidDataBucket dataBucket;

    /**
     * active says whether any item may be shown this round, and ndpActive whether that item is the
     * NDP one rather than the FUP one; both are recomputed in notifyListener before buildFeedItems
     * reads them.
     */
    private boolean active, ndpActive;

    /**
     * -1 means not read yet, and getLastResetTime then loads it from the cache once; any other
     * value, including 0, is used as it is.
     */
    private long lastResetTime = -1;
    /**
     * When true, a stale bundle status still counts, both for fetching the follow-up resources and
     * in notifyListener.
     */
    public boolean forceReload = false;

    // Whether or not the rule should do processing based on roaming only info
    boolean roaming = false;

    /**
     * dataBundleStatus, fupResets and availableServices are shared between the network callbacks
     * and notifyListener, and are nulled together with dataBucket when the rule is disabled or no
     * status is present.
     */
    PostpaidDataBundleStatus dataBundleStatus;
    private PostpaidDataBundleAvailableFupResets fupResets;
    PostpaidSubscriptionAvailableServices availableServices;

    /**
     * Only filled in roaming mode; it is not cleared with the other fields, so the last result
     * stays until a request fails.
     */
    AvailableRoamingBundles roamingBundles;

    /**
     * The roaming flag is read once here and fixes, for the rule's lifetime, which resources are
     * subscribed: the bundle status always, then either roaming bundles or available services plus
     * FUP resets.
     */
    public TMDataResetRule(Model model) {
        super(model);
        roaming = model.userSession.account.roaming;

        subscribe(session.capi.resources().postpaidDataBundleStatus());

        if (roaming) {
            subscribe(session.capi.resources().availableRoamingBundles());
        } else {
            subscribe(session.capi.resources().postpaidSubscriptionAvailableServices());
            subscribe(session.capi.resources().postpaidDataBundleAvailableFupResets());
        }
    }

    /**
     * Keeps the value in memory and mirrors it in the cache; a negative value removes the cache
     * entry instead. Passing -1 also makes the next getLastResetTime read the cache again, while
     * other negative values are returned as they are.
     */
    public final void saveLastResetTime(long lastResetTime) {
        this.lastResetTime = lastResetTime;

        if (lastResetTime < 0) {
            session.cache.remove("cache_lastDataResetBuy");
        } else {
            session.cache.put("cache_lastDataResetBuy", lastResetTime);
        }
    }

    /**
     * Lazily loads the time from the cache field "l", using 0 when the entry is missing; a
     * negative cached value also becomes 0, which callers treat as no previous reset and pass to
     * isResetDue as a null Date.
     */
    private long getLastResetTime() {
        if (lastResetTime == -1) {
            JSONObject obj = session.cache.get("cache_lastDataResetBuy");
            long lastReset = obj != null ? obj.optLong("l", 0) : 0;
            lastResetTime = lastReset > -1 ? lastReset : 0;
        }

        return lastResetTime;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A null label loads every resource this rule handles except FUP resets, which are fetched
        // only by their own label or from updateFupState.
        loadResource(null);
    }

    @Override
    protected final void loadResource(CapiResourceLabel resourceLabel) {
        super.loadResource(resourceLabel);

        // POSTPAID_DATA_BUNDLE_STATUS
        if ((resourceLabel == null || resourceLabel == CapiResourceLabel.POSTPAID_DATA_BUNDLE_STATUS) && hasResource(CapiResourceLabel.POSTPAID_DATA_BUNDLE_STATUS)) {
            session.oldCapi.loadDataBundleStatus(new DataListener<PostpaidDataBundleStatus>() {
                @Override
                public void onData(PostpaidDataBundleStatus data) {
                    // Stored before notifyListener runs, because notifyListener clears all state
                    // when the status is null; a null result is kept but sends no notification.
                    dataBundleStatus = data;

                    if (dataBundleStatus != null) {
                        // Unless the status is stale and nothing forces a reload, fetch the NDP resources first
                        if (!isResourceStale(getResourceLabel()) || DataResetRule.isBelowFupThreshold(dataBundleStatus) || forceReload) {
                            if (roaming) {
                                // Each success stores its result and calls notifyListener again,
                                // so the feed is rebuilt once the follow-up data arrives.
                                session.capi.resources().availableRoamingBundles().request().execute(new Action1<AvailableRoamingBundles>() {
                                    @Override
                                    public void call(AvailableRoamingBundles availableRoamingBundles) {
                                        roamingBundles = availableRoamingBundles;
                                        notifyListener();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // A failed request clears the roaming bundles, so the next
                                        // notification sees none; no notification is sent from
                                        // here.
                                        roamingBundles = null;
                                    }
                                });
                            } else {
                                if (hasResource(CapiResourceLabel.POSTPAID_SUBSCRIPTION_AVAILABLE_SERVICES)) {
                                    session.capi.resources().postpaidSubscriptionAvailableServices().request().execute(new Action1<PostpaidSubscriptionAvailableServices>() {
                                        @Override
                                        public void call(PostpaidSubscriptionAvailableServices postpaidSubscriptionAvailableServices) {
                                            availableServices = postpaidSubscriptionAvailableServices;
                                            notifyListener();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                        }
                                    });
                                }
                            }
                        } else {
                            // With a stale status and no reason to reload, the feed is rebuilt
                            // from what is already held, and notifyListener then switches the rule
                            // off.
                            notifyListener();
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {

                }
            });
        }

        // POSTPAID_DATA_BUNDLE_AVAILABLE_FUP_RESETS
        if (resourceLabel == CapiResourceLabel.POSTPAID_DATA_BUNDLE_AVAILABLE_FUP_RESETS) {
            // FUP resets are reloaded here only when this label is requested explicitly.
            fetchFupResets();
        }
    }

    /**
     * Does nothing when the account lacks the resource; a result lands in fupResets and triggers
     * notifyListener, which evaluates the FUP state again.
     */
    private void fetchFupResets() {
        if (hasResource(CapiResourceLabel.POSTPAID_DATA_BUNDLE_AVAILABLE_FUP_RESETS)) {
            session.oldCapi.loadFupResets(new DataListener<PostpaidDataBundleAvailableFupResets>() {
                @Override
                public void onData(PostpaidDataBundleAvailableFupResets data) {
                    fupResets = data;
                    notifyListener();
                }

                @Override
                public void onError(Throwable t) {

                }
            });
        }
    }

    /**
     * When no reset is possible, fupReached starts false. A missing or stale fupResets starts an
     * async fetch whose result arrives later through notifyListener. Any fupResets already held
     * decide fupReached through hasFupResets, and a true result also switches active on, so the
     * first call without fupResets leaves fupReached as it was.
     */
    private void updateFupState() {
        boolean canResetData = false;

        if (dataBundleStatus != null) {
            canResetData = DataResetRule.canResetData(dataBundleStatus);
        }
        if (!canResetData) {
            fupReached = false;
        }

        if (isResourceStale(CapiResourceLabel.POSTPAID_DATA_BUNDLE_AVAILABLE_FUP_RESETS) || fupResets == null) {
            fetchFupResets();
        }

        if (fupResets != null) {
            fupReached = DataResetRule.hasFupResets(fupResets);
            if (fupReached) {
                active = true;
            }
        }
    }

    /**
     * Rebuilds feedItems from the flags set by notifyListener, adding at most one item; the NDP
     * item takes precedence over the FUP item.
     */
    private void buildFeedItems() {
        feedItems.clear();

        if (active && isEnabled()) {
            if (ndpActive) {
                FeedItem feedItem = new FeedItem();
                feedItem.payload = ndpToken;
                feedItem.type = FeedItemInterface.Type.NDP;
                feedItem.title = context.getString(R.string.ndp_title);
                feedItem.order = R.drawable.dataoptimized_top_icon_info;
                feedItem.number = getPriority();
                // Without a data-reset bundle, the last bucket decides the text. Data left plus a
                // status below the FUP threshold picks the ndp_text_two strings, and no data left
                // picks the ndp_text_d strings. In both cases a FUP_DOMESTIC_BLOCK bundle selects
                // the _f variant. With a reset bundle or no bucket, the ndp_titlex title and
                // ndp_text_r text are used.
                if (!DataResetRule.hasDataResetBundle(dataBundleStatus) && dataBucket != null) {
                    if (dataBucket != null && dataBucket.remainingValue > 0) {
                        if (DataResetRule.isBelowFupThreshold(dataBundleStatus)) {
                            if (hasBundleWithIds(new ArrayList<String>() {
                                {
                                    add("FUP_DOMESTIC_BLOCK");
                                }
                            })) {
                                feedItem.text = context.getString(R.string.ndp_text_two_f, dataBucket.remainingValuePresentation);
                            } else {
                                feedItem.text = context.getString(R.string.ndp_text_two_m_e, dataBucket.remainingValuePresentation);
                            }
                        } else {
                            // Data left but a status not below the FUP threshold means no NDP
                            // item: returning here leaves feedItems empty.
                            return;
                        }
                    } else {
                        if (hasBundleWithIds(new ArrayList<String>() {
                            {
                                add("FUP_DOMESTIC_BLOCK");
                            }
                        })) {
                            feedItem.text = context.getString(R.string.ndp_text_d_f);
                        } else {
                            feedItem.text = context.getString(R.string.ndp_text_d_m_e);
                        }
                    }
                } else {
                    feedItem.title = context.getString(R.string.ndp_titlex);
                    feedItem.text = context.getString(R.string.ndp_text_r);
                }
                feedItems.add(feedItem);
            } else if (fupReached) {
                FeedItem feedItem = new FeedItem();
                feedItem.payload = fupToken;
                feedItem.type = FeedItemInterface.Type.FUP;
                feedItem.title = context.getString(R.string.fup_title);
                feedItem.text = context.getString(R.string.fup_text);
                feedItem.number = getPriority();
                feedItem.order = R.drawable.dataoptimized_top_icon_info;
                feedItems.add(feedItem);
            }
        }
    }

    /**
     * True if any bundle in the current status has a type in allowedIds; an empty list or a
     * missing status gives false, and the loop keeps scanning after a match without changing the
     * result.
     */
    private boolean hasBundleWithIds(List<String> allowedIds) {
        boolean hasBundle = false;

        if (allowedIds.size() != 0 && dataBundleStatus != null) {

            for (PostpaidDataBundle bundle : dataBundleStatus.bundles) {
                if (allowedIds.contains(bundle.type)) {
                    hasBundle = true;
                }
            }
        }

        return hasBundle;
    }

    @Override
    public final void notifyListener() {
        // Flags start from a clean state on each call: active is assumed and then switched off by
        // any failing check below.
        fupReached = false;
        ndpActive = false;
        active = true;

        if (isEnabled() && dataBundleStatus != null) {
            dataBucket = DataResetRule.findLastBucket(dataBundleStatus);

            // A stale status only counts when it is below the FUP threshold or a reload is forced
            if (!isResourceStale(getResourceLabel()) || DataResetRule.isBelowFupThreshold(dataBundleStatus) || forceReload) {
                Date last = null;
                long lastReset = getLastResetTime();
                // A zero time means no reset was recorded and is passed on as a null Date.
                if (lastReset > 0L) {
                    last = new Date(lastReset);
                }

                Date now = new Date();
                boolean resetIsDue = DataResetRule.isResetDue(now, last);

                if (!resetIsDue) {
                    active = false;
                } else {
                    // Without an available-services resource the FUP state is evaluated here
                    // already, before the NDP decision below.
                    if (!roaming && !hasResource(CapiResourceLabel.POSTPAID_SUBSCRIPTION_AVAILABLE_SERVICES)) {
                        updateFupState();
                    }
                }
            } else {
                active = false;
            }

            // The FUP item is never shown when roaming
            if (roaming) {
                fupReached = false;
            }
        } else {
            // With the rule disabled or no status, every derived field is cleared, so the next
            // build starts from nothing.
            active = false;
            dataBundleStatus = null;
            fupResets = null;
            availableServices = null;
            dataBucket = null;
        }

        // Decide between the NDP and the FUP item
        if (active) {
            if (roaming) {
                if (DataResetRule.hasRoamingBundles(roamingBundles)) {
                    ndpActive = true;
                }
            } else {
                if (availableServices != null && DataResetRule.hasNdpService(availableServices)) {
                    ndpActive = true;
                }

                if (!ndpActive) {
                    updateFupState();
                }
            }
        }

        // buildFeedItems runs before the base notification, so the list is current when
        // super.notifyListener runs.
        buildFeedItems();

        super.notifyListener();
    }

    @Override
    public final int getPriority() {
        return 6500;
    }

    @Override
    public final boolean isEnabled() {
        // Same due check as in notifyListener; once a reset is due, the rule is enabled only if
        // the account has the resource for its mode, roaming bundles or available services.
        Date last = null;
        long lastReset = getLastResetTime();
        if (lastReset > 0L) {
            last = new Date(lastReset);
        }

        Date now = new Date();
        boolean resetIsDue = DataResetRule.isResetDue(now, last);

        if (!resetIsDue) {
            return false;
        }

        return hasResource(getResourceLabel());
    }

    /**
     * Mode-dependent label used both for the staleness checks and for isEnabled.
     */
    public final CapiResourceLabel getResourceLabel() {
        return roaming ? CapiResourceLabel.AVAILABLE_ROAMING_BUNDLES : CapiResourceLabel.POSTPAID_SUBSCRIPTION_AVAILABLE_SERVICES;
    }

}
