/*
 * Builds a usage dashboard for one subscription. On resume it fetches either postpaid status
 * (bundle status, an optional loyalty status and data-bundle status, all written onto one status
 * object) or prepaid status. It sorts the resulting StatusBlock objects into primary, secondary
 * and extra lists and hands them to the base class through refreshBlocks and the getter overrides.
 * Two rules created in onCreateView report back: the data-reset rule, through onRuleChanged,
 * decides which action button (FUP reset or add-on) appears, and the service-message rule, through
 * ServiceListener, marks downtime for the info text. refreshBlocks also fills an events panel from
 * call detail records, grouped by date and labelled with contact names when contacts may be read.
 * The ready flag, together with network state, decides whether a stale-data message with the age
 * of the last sync is shown or only the spinner is hidden.
 */
package nl.elmeno.tmobile.my.fragment.main.status;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.android.legacy.net.network.Network;
import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.capi.model.entity.Breakdown;
import nl.elmeno.tmobile.capi.model.entity.CallDetailsRecord;
import nl.elmeno.tmobile.capi.model.entity.PostpaidBundle;
import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBucket;
import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBundle;
import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.capi.model.entity.RoamingBundle;
import nl.elmeno.tmobile.capi.model.resource.AvailableRoamingBundles;
import nl.elmeno.tmobile.capi.model.resource.LoyaltyStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatusDetails;
import nl.elmeno.tmobile.capi.model.resource.PrepaidBundleStatus;
import nl.elmeno.tmobile.capi.net.CapiResources;
import nl.elmeno.tmobile.capi.util.Util;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.common.view.AutoResizeTextView;
import nl.elmeno.tmobile.my.databinding.FragmentBundlestatusBinding;
import nl.elmeno.tmobile.my.fragment.main.BaseBundleStatusFragment;
import nl.elmeno.tmobile.my.fragment.main.MainFragmentDelegate;
import nl.elmeno.tmobile.my.model.Avatar;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.model.feed.FeedItemInterface;
import nl.elmeno.tmobile.my.model.oldcapi.PostpaidBundleStatus;
import nl.elmeno.tmobile.my.model.oldcapi.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.my.model.oldcapi.SubscriptionResult;
import nl.elmeno.tmobile.my.model.oldcapi.parent.Bundle;
import nl.elmeno.tmobile.my.model.oldcapi.parent.BundleStatus;
import nl.elmeno.tmobile.my.model.oldrules.TMBaseRule;
import nl.elmeno.tmobile.my.model.oldrules.TMDataResetRule;
import nl.elmeno.tmobile.my.model.oldrules.TMRuleListener;
import nl.elmeno.tmobile.my.model.oldrules.TMServiceMessageRule;
import nl.elmeno.tmobile.my.net.api.Downtime;
import nl.elmeno.tmobile.my.service.elrifen.HomeWarning;
import nl.elmeno.tmobile.my.viewmodel.status.StatusBlock;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Shows an overview of the different bundles associated with this number in a dashboard like set up.
 */
public class BundleStatusFragment extends BaseBundleStatusFragment<FragmentBundlestatusBinding> implements TMRuleListener {

    /**
     * Month (Calendar.MONTH, 0 to 11) in which the tutorial was last dismissed; -1 means the
     * settings have not been read yet. Because it is static, it is shared by every instance in the
     * process and outlives this fragment.
     */
    private static int cachedTutorialMonth = -1;

    @Override
    protected final CharSequence getTitle() {
        return getString(R.string.bundle_status);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        // Without a session no listeners, rules or warning are set up and the base view is
        // returned as is, so the rule fields stay null for this view.
        final View result = super.onCreateView(inflater, container, savedInstanceState);
        if (session == null || result == null) {
            return result;
        }

        // Each id listed here is dispatched by onClick below; ids not handled there fall through
        // to super.onClick.
        setClickListeners(this, result, new int[]{
                R.id.button_fup,
                R.id.button_addon,
                R.id.button_packages,
                R.id.button_debt,
                R.id.tutorial,
                R.id.call1,
                R.id.call2,
                R.id.header});

        // A new data-reset rule is made on every view creation. forceReload is set before onStart,
        // and this fragment is the listener, so onRuleChanged can update fupAvailable and the
        // action buttons. Its subscriptions are released in onDestroyView.
        dataResetRule = new TMDataResetRule(model);
        dataResetRule.forceReload = true;
        dataResetRule.setListener(this);
        dataResetRule.onStart();

        // The service-message rule reports to a separate ServiceListener that only tracks
        // downtime. serviceListener must be assigned here because refreshUsageInfo reads it during
        // onResume.
        serviceMessageRule = new TMServiceMessageRule(model);
        serviceListener = new ServiceListener();
        serviceMessageRule.setListener(serviceListener);
        serviceMessageRule.onStart();

        // When isClickable() is false, onResume takes the prepaid path, and this warning is shown
        // in place of the full overview.
        if (!isClickable()) {
            ViewTools.setVisibility(result, R.id.no_overview_warning, View.VISIBLE);
        }

        // Example: a dismissal stored in March (2) hides the tutorial for the rest of March; in
        // April (3) the months differ and the tutorial shows again. Only the month is compared, so
        // a dismissal in the same month a year earlier also hides it.
        final int month = Calendar.getInstance().get(Calendar.MONTH);
        if (cachedTutorialMonth < 0) {
            cachedTutorialMonth = session.settings.getInt("tutorialMonth", -1);
        }
        if (cachedTutorialMonth != month) {
            ViewTools.setVisibility(result, R.id.tutorial, View.VISIBLE);
        } else {
            ViewTools.setVisibility(result, R.id.tutorial, View.GONE);
        }

        // While roaming, the FUP and add-on containers are hidden here, and updateActionButtons
        // hides them again each time it runs during roaming.
        if (roamingDelegate.isRoaming()) {
            hideActionViews();
            loadBundles();
        }
        if (roamingDelegate.hasWarning()) {
            // The warning shows the roaming delegate's text with no image, and clicks on it are
            // passed back to the delegate.
            binding.warningInclude.setWarning(new HomeWarning() {
                @Override
                public String getContent(Context activity) {
                    return roamingDelegate.getWarningContent();
                }

                @Override
                public String getImage() {
                    return null;
                }

                @Override
                public void onClick(View button, HomeWarning warning, MainFragmentDelegate mainDelegate) {
                    roamingDelegate.onWarningClicked();
                }
            });
            binding.warningInclude.container.setVisibility(View.VISIBLE);
        } else {
            binding.warningInclude.container.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Starts true, so a first setReady(true) changes nothing; setReady calls refreshUsageInfo only
     * when this value actually flips.
     */
    private boolean ready = true; // Synchronized resources ready?
    /**
     * Both flags are first set from the first data bundle's type in onResume, then set again by
     * updateActionButtons from dataResetRule.fupReached. fupMode picks the visible button, and
     * addonMode lets onClick open the add-on even when fupAvailable is false.
     */
    boolean fupMode = false; // Are we in FUP mode or in add-on mode?
    boolean addonMode = false; // Are we in add-on mode?
    /**
     * Set by onRuleChanged: true when the rule's first feed item is of type NDP or FUP, false when
     * the rule has no feed items at all.
     */
    private boolean fupAvailable = false; // Have FUP rules been processed with results?
    /**
     * True when an NDP feed item arrived and the rule's data bucket is null or has zero or less
     * remaining; it selects the add-on info text.
     */
    private boolean ndpDepleted = false; // NDP bucket is out of data
    /**
     * Reset at the start of refreshBlocks. If it is still false after the base class binds the
     * blocks, the subscription is loaded to add the unlimited-calling tile.
     */
    private boolean hasEurocentBlock = false; // Has a EUROCENT block with a total been bound?

    protected TMDataResetRule dataResetRule;
    protected TMServiceMessageRule serviceMessageRule;

    /**
     * Rebuilt on each status result. Active blocks go to primaryBlocks and inactive ones to
     * secondaryBlocks, while blocks of prepaid bundles go to extraBlocks. All three lists are
     * cleared before each rebuild.
     */
    protected final List<StatusBlock> primaryBlocks = new ArrayList<>();
    protected final List<StatusBlock> secondaryBlocks = new ArrayList<>();
    protected final List<StatusBlock> extraBlocks = new ArrayList<>();

    /**
     * Read by index against the upper-cased type of the first data bundle: any
     * unlimitedTypePrefixes match turns both modes off, and fupTypePrefixes[0] without
     * fupTypePrefixes[1] selects FUP mode.
     */
    static final String[] unlimitedTypePrefixes = {"UNLIMITED", "PASS", "COMPENSATION"};
    static final String[] fupTypePrefixes = {"FUP", "NEXTGEN"};
    protected final DateFormat dateFormat = App.getDateFormat();

    @Override
    public void onResume() {
        super.onResume();

        if (session == null) {
            return;
        }
        if (model != null) {
            // Stores the visit time in epoch milliseconds under BUNDLE_VISITED, only when a model
            // exists.
            model.storage.preferences.edit().putLong("BUNDLE_VISITED", new Date().getTime()).apply();
        }

        final Observable observable;
        // Postpaid path: a fresh PostpaidBundleStatus is passed through three stages in the order
        // written. Each stage's function fetches one resource, writes it into that same status
        // object and returns Observable.just of it, so the bundle, loyalty and data status all end
        // up on one object for the handler below.
        if (isClickable()) {
            final CapiResources resources = session.capi.getCapiResources();
            observable = Observable.just(new PostpaidBundleStatus())
                    .b(new Func1<PostpaidBundleStatus, Observable<PostpaidBundleStatus>>() {
                        @Override
                        public Observable<PostpaidBundleStatus> call(final PostpaidBundleStatus status) {
                            return resources.postpaidBundleStatus().fetch().b(
                                    new Func1<nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatus, Observable<PostpaidBundleStatus>>() {
                                        @Override
                                        public Observable<PostpaidBundleStatus> call(nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatus postpaidStatus) {
                                            // status.update applies the fetched postpaid bundle
                                            // status to the object created above, and that object
                                            // is passed on unchanged in identity.
                                            status.update(postpaidStatus);
                                            return Observable.just(status);
                                        }
                                    });
                        }
                    })
                    .b(new Func1<PostpaidBundleStatus, Observable<PostpaidBundleStatus>>() {
                        @Override
                        public Observable<PostpaidBundleStatus> call(final PostpaidBundleStatus status) {
                            // the loyalty status is only fetched when the subscription offers it
                            return resources.subscription().getValue() != null
                                    && ((nl.elmeno.tmobile.capi.model.resource.Subscription) resources.subscription().getValue()).loyaltyStatus != null
                                    && ((nl.elmeno.tmobile.capi.model.resource.Subscription) resources.subscription().getValue()).loyaltyStatus.isAvailable()
                                    ? resources.loyaltyStatus().fetch().b(new Func1<LoyaltyStatus, Observable<PostpaidBundleStatus>>() {
                                        // When subscription().getValue() is null, or its
                                        // loyaltyStatus is null or not available, the status
                                        // passes through unchanged and its loyaltyStatus stays
                                        // null, so no loyalty block is built later.
                                        @Override
                                        public Observable<PostpaidBundleStatus> call(LoyaltyStatus loyaltyStatus) {
                                            status.loyaltyStatus = loyaltyStatus;
                                            return Observable.just(status);
                                        }
                                    })
                                    : Observable.just(status);
                        }
                    })
                    .b(new Func1<PostpaidBundleStatus, Observable<PostpaidBundleStatus>>() {
                        @Override
                        public Observable<PostpaidBundleStatus> call(final PostpaidBundleStatus status) {
                            return resources.postpaidDataBundleStatus().fetch().b(
                                    new Func1<nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus, Observable<PostpaidBundleStatus>>() {
                                        @Override
                                        public Observable<PostpaidBundleStatus> call(nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus dataStatus) {
                                            // The fetched data status is wrapped in the app's
                                            // PostpaidDataBundleStatus; the handler reads it as
                                            // postpaidDataStatus to build data blocks and choose
                                            // between FUP and add-on mode.
                                            status.postpaidDataStatus = new PostpaidDataBundleStatus(dataStatus);
                                            return Observable.just(status);
                                        }
                                    });
                        }
                    });
        } else {
            // Prepaid path: a single fetch whose result is wrapped in the app's own
            // PrepaidBundleStatus; there is no loyalty or data-bundle stage here.
            observable = session.capi.getCapiResources().prepaidBundleStatus().fetch()
                    .b(new Func1<PrepaidBundleStatus, Observable<nl.elmeno.tmobile.my.model.oldcapi.PrepaidBundleStatus>>() {
                        @Override
                        public Observable<nl.elmeno.tmobile.my.model.oldcapi.PrepaidBundleStatus> call(PrepaidBundleStatus status) {
                            return Observable.just(new nl.elmeno.tmobile.my.model.oldcapi.PrepaidBundleStatus(status));
                        }
                    });
        }

        // Both paths deliver a BundleStatus to the same handler. It rebuilds the three block
        // lists, calls refreshBlocks and marks the data ready; the error action marks it not
        // ready.
        observable.a(bindToLifecycle()).subscribe(new Action1<BundleStatus>() {
            @Override
            public void call(BundleStatus bundleStatus) {
                // A result that arrives after the session is gone, or a null status, is ignored,
                // which leaves the previous blocks and the ready state in place.
                if (session == null || bundleStatus == null) {
                    return;
                }
                ViewTools.setVisibility(getView(), android.R.id.progress, View.GONE);

                // Clearing first keeps repeated onResume calls from showing duplicate blocks.
                primaryBlocks.clear();
                secondaryBlocks.clear();
                extraBlocks.clear();

                // Set when any unlimited bucket runs at full speed; below, it turns both modes off
                // even when the bundle type would select one.
                boolean ndpFound = false;
                if (bundleStatus.postpaidDataStatus != null) {
                    final PostpaidDataBundleStatus status = bundleStatus.postpaidDataStatus;

                    for (final PostpaidDataBundle bundle : status.bundles) {
                        for (final PostpaidDataBucket bucket : bundle.buckets) {
                            // Types are upper-cased with Locale.ENGLISH so that the comparison
                            // does not depend on the device locale's case rules.
                            if ((!PostpaidDataBundle.isExcludedType(bucket.type.toUpperCase(Locale.ENGLISH)))) {
                                final StatusBlock block;

                                // Unlimited buckets and buckets flagged doNotSumInOverview get a
                                // display-only block that shows the used value in KB in place of a
                                // remaining amount; buckets with the flag also lose their icon.
                                if (bucket.isUnlimited() || bucket.doNotSumInOverview) {
                                    if (bucket.isUnlimitedFullSpeed) {
                                        ndpFound = true;
                                    }

                                    // dummy block for display
                                    block = StatusBlock.empty();
                                    block.setBundleName(bundle.name);
                                    block.setRemaining(bucket.usedValue);
                                    block.setSecondaryAmount(bucket.usedValuePresentation);
                                    block.setUnitType(Bundle.UnitType.KB);
                                    if (bucket.doNotSumInOverview) {
                                        block.showIcon = false;
                                    }
                                } else {
                                    // Regular buckets are built by fromPostpaid from the status,
                                    // the bundle and the bucket together.
                                    block = StatusBlock.fromPostpaid(status, bundle, bucket);
                                }

                                // Data buckets are split only by block.active into primary or
                                // secondary; they never go to extraBlocks.
                                if (block.active) {
                                    primaryBlocks.add(block);
                                } else {
                                    secondaryBlocks.add(block);
                                }
                            }
                        }
                    }

                    // Only the first data bundle's type decides the mode. With no bundles or a
                    // null type, the mode flags, the buttons and the rule are left as they were.
                    String type = null;
                    if (0 < status.bundles.size())
                        type = status.bundles.get(0).type;
                    if (type != null) {
                        String typed = type.toUpperCase();
                        // Examples: "unlimited_nl" upper-cases to UNLIMITED_NL and turns both
                        // modes off. "FUP_10GB" selects FUP mode. "FUP_NEXTGEN" starts with FUP
                        // but contains NEXTGEN, so it falls to add-on mode, as does any other type
                        // such as "DATA_5GB".
                        if (typed.startsWith(unlimitedTypePrefixes[0]) // tariff unlimited
                                || typed.startsWith(unlimitedTypePrefixes[1]) // tariff passes
                                || typed.startsWith(unlimitedTypePrefixes[2]) // compensation bundles
                                || ndpFound) { // NDP is active
                            fupMode = false;
                            addonMode = false;
                        } else if (typed.startsWith(fupTypePrefixes[0]) && !typed.contains(fupTypePrefixes[1])) { // FUP mode
                            addonMode = false;
                            fupMode = true;
                        } else { // add-on mode
                            fupMode = false;
                            addonMode = true;
                        }

                        // updateActionButtons sets both mode flags again from
                        // dataResetRule.fupReached whenever the rule exists; the rule refresh then
                        // reports back through onRuleChanged.
                        updateActionButtons();
                        dataResetRule.refresh();
                    }

                }

                // Voice, SMS and other bundles of the status; addBlock sends prepaid ones to
                // extraBlocks.
                if (bundleStatus.bundles != null && bundleStatus.bundles.size() > 0) {
                    for (final Bundle bundle : bundleStatus.bundles) {
                        // A bundle is kept only when expiryTime is unset (zero or less) or
                        // Util.daysUntil gives 60 or fewer. For example, a bundle whose daysUntil
                        // is 90 is skipped, while one at 30 is shown.
                        if (!(bundle.expiryTime <= 0 || Util.daysUntil(new Date(bundle.expiryTime)) <= 60)) {
                            continue;
                        }

                        // Calling-zone bundles get an unlimited block named after their zone;
                        // zones other than NL, EU and USA keep the name set by unlimitedFrom.
                        if (bundle.callingZone != PostpaidBundle.UnlimitedCallingZone.NONE) { // unlimited calling bundle
                            final StatusBlock unlimited = StatusBlock.unlimitedFrom(bundle);
                            switch (bundle.callingZone) {
                                case NL:
                                    unlimited.setBundleName(getString(R.string.minutes_inbundle_national));
                                    break;
                                case EU:
                                    unlimited.setBundleName(getString(R.string.minutes_inbundle_eu));
                                    break;
                                case USA:
                                    unlimited.setBundleName(getString(R.string.minutes_inbundle_usa));
                                    break;
                                default:
                                    // Do nothing
                                    break;
                            }

                            addBlock(bundle, unlimited);
                            // With no minutes, no remaining amount and no bucket size, the zone
                            // block alone represents the bundle; otherwise a second, regular block
                            // is added for the same bundle.
                            if (bundle.totalMinutes <= 0 && bundle.remaining <= 0 && bundle.bucketSize <= 0) {
                                continue;
                            }
                        }
                        addBlock(bundle, StatusBlock.fromBundle(bundle));
                    }
                }

                if (isClickable()) {
                    // Postpaid only: a EUROCENT block with units used as its amount and total
                    // units as its secondary amount. onBlockBound looks for EUROCENT blocks with a
                    // positive total.
                    final StatusBlock syn = StatusBlock.empty();
                    syn.setBundleName(getString(R.string.default_syn_name));
                    syn.setAmount(bundleStatus.unitsUsed);
                    syn.setSecondaryAmount(bundleStatus.totalUnits);
                    syn.setUnitType(Bundle.UnitType.EUROCENT);
                    secondaryBlocks.add(syn);
                    ViewTools.setVisibility(getView(), R.id.header, View.VISIBLE);
                } else {
                    ViewTools.setVisibility(getView(), R.id.header, View.GONE);
                }

                // Only when the status has an end date. Days remaining is a long that is narrowed
                // to int for setAmount, while the short text keeps the long value.
                if (bundleStatus.endDate > 0) {
                    // days remaining
                    final StatusBlock countdown = StatusBlock.empty();
                    countdown.setBundleName(getString(R.string.days_left));
                    countdown.setAmount(Long.valueOf(bundleStatus.getDaysRemaining()).intValue());
                    countdown.setShortText(Long.toString(bundleStatus.getDaysRemaining()));
                    secondaryBlocks.add(countdown);
                }

                // Present only when the postpaid chain fetched it. Its EXTRA unit type is the one
                // onClick routes to openLoyalty.
                final LoyaltyStatus loyaltyStatus = bundleStatus.loyaltyStatus;
                if (loyaltyStatus != null) {
                    final StatusBlock loyaltyBlock = StatusBlock.empty();
                    loyaltyBlock.setBundleName(loyaltyStatus.loyaltyProgram);
                    loyaltyBlock.setAmount(loyaltyStatus.pointBalance);
                    loyaltyBlock.setShortText(String.valueOf(loyaltyStatus.pointBalance));
                    loyaltyBlock.setUnitType(Bundle.UnitType.EXTRA);
                    secondaryBlocks.add(loyaltyBlock);
                }

                // The lists must be complete before this call, because refreshBlocks hands them to
                // the base class through the getter overrides and also starts the subscription and
                // call-details loads.
                refreshBlocks();

                // startDate is shown as the date up to which data is updated; a zero or negative
                // value hides the line.
                Date lastSynced = new Date(bundleStatus.startDate);
                if (lastSynced.getTime() > 0) {
                    ViewTools.setTextById(getView(), R.id.detailInfo, "Bijgewerkt tot: " + dateFormat.format(lastSynced));
                } else {
                    ViewTools.setVisibility(getView(), R.id.detailInfo, View.GONE);
                }

                setReady(true);
            }
        }, new Action1<Throwable>() {
            // Any error marks the data not ready; if it was ready before, setReady calls
            // refreshUsageInfo, which shows the incomplete-data text with the sync age.
            @Override
            public void call(Throwable e2) {
                if ("e2: " + e2 != null) {
                    e2.getMessage();
                }
                setReady(false);
            }
        });


        // Hides the action containers and dividers on each resume; updateActionButtons later shows
        // the relevant container when a result or a rule change arrives.
        ViewTools.setVisibilityForAll(getView(), new int[]{
                // Buttons
                R.id.button_fup_container,
                R.id.button_addon_container,
                R.id.button_packages_container,
                R.id.button_fup_divider,
                R.id.button_addon_divider,
                R.id.button_packages_divider
        }, View.GONE);

        // These run right after subscribing, so refreshUsageInfo reads whatever ready holds at
        // this moment, which may still be the value from an earlier load.
        dataResetRule.refresh();
        refreshUsageInfo();
    }

    /**
     * Only a change of value triggers refreshUsageInfo, so repeated successes or repeated failures
     * do not redraw the info text.
     */
    private void setReady(boolean ready) {
        if (ready != this.ready) {
            this.ready = ready;
            refreshUsageInfo();
        } else {
            this.ready = ready;
        }
    }
    private void refreshUsageInfo() {
        // Nothing happens without a network connection. When ready, only the spinner is hidden.
        // When not ready, the service rule is refreshed and an info text is built from the time
        // since the last capi sync.
        if (Network.isConnected(getActivity())) {
            if (!ready) {
                serviceMessageRule.refresh();

                final Date synced = session.capi.getLastSyncDate();

                String timeAgo = null;
                final Date now = new Date();

                // The elapsed milliseconds become a UTC calendar time counted from the epoch, so
                // each field reads one unit of the age, and the first field above its threshold
                // wins.
                final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                // The age is read through Calendar fields in UTC, so no zone offset is added to
                // it.
                cal.setTimeInMillis(now.getTime() - synced.getTime());

                // Example: an age of 3 h 20 min gives YEAR 1970, MONTH 0, DAY_OF_YEAR 1 and HOUR
                // 3; MINUTE 20 is under 30, so hourDiff is 1 and the text reads 2 hours. An age of
                // 1 h 30 min fails HOUR > 1 and reads 30 minutes. An age of 2 days 5 h gives
                // DAY_OF_YEAR 3 and reads 3 days. Under 6 minutes no branch matches, timeAgo stays
                // null and no age is shown.
                if (cal.getTimeInMillis() >= 1) {
                    if (cal.get(Calendar.YEAR) - 1970 > 1) {
                        timeAgo = cal.get(Calendar.YEAR) - 1970 + " " + getString(R.string.time_years);
                    } else if (cal.get(Calendar.MONTH) > 1) {
                        timeAgo = cal.get(Calendar.MONTH) + " " + getString(R.string.time_months);
                    } else if (cal.get(Calendar.WEEK_OF_YEAR) > 1) {
                        timeAgo = cal.get(Calendar.WEEK_OF_YEAR) + " " + getString(R.string.time_weeks);
                    } else if (cal.get(Calendar.DAY_OF_YEAR) > 1) {
                        timeAgo = cal.get(Calendar.DAY_OF_YEAR) + " " + getResources().getQuantityString(R.plurals.time_days, cal.get(Calendar.DAY_OF_YEAR));
                    } else if (cal.get(Calendar.HOUR) > 1) {
                        final int hourDiff = cal.get(Calendar.MINUTE) < 30 ? 1 : 0;
                        timeAgo = cal.get(Calendar.HOUR) - hourDiff + " " + getString(R.string.time_hours);
                    } else if (cal.get(Calendar.MINUTE) > 5) {
                        timeAgo = cal.get(Calendar.MINUTE) + " " + getString(R.string.time_minutes);
                    }
                }

                final Spanned syncTimeAgo;
                if (timeAgo != null) {
                    // The format string receives the age wrapped in b tags, so Html.fromHtml
                    // renders it bold.
                    syncTimeAgo = Html.fromHtml("" + getString(R.string.bundles_last_updated, "<b>" + timeAgo + "</b> "));
                } else {
                    syncTimeAgo = Html.fromHtml("");
                }

                // The prefix depends on the ServiceListener: a loading text during announced
                // downtime, the incomplete-data text otherwise.
                if (serviceListener.inDowntime) {
                    showInfoText(Html.fromHtml(getString(R.string.loading) + " " + syncTimeAgo));
                } else {
                    showInfoText(Html.fromHtml(getString(R.string.bundle_incomplete) + " " + syncTimeAgo));
                }
            } else {
                hideSpinner();
            }
        }
    }
    @Override
    public void onDestroyView() {
        // Every live subscription of the data-reset rule is unsubscribed, and the rule's map is
        // replaced by one with the same keys all mapped to null.
        if (this.dataResetRule != null) {
            // unsubscribe all running subscriptions of the rule
            final TMBaseRule rule = this.dataResetRule;
            if (rule.subscriptions != null) {
                final Map map = new HashMap<>();
                for (Map.Entry entry : rule.subscriptions.entrySet()) {
                    if (entry.getValue() != null) {
                        ((Subscription) entry.getValue()).unsubscribe();
                    }
                    map.put(entry.getKey(), null);
                }
                rule.subscriptions = map;
            }
        }
        super.onDestroyView();
    }

    @Override
    public final String getPageName() {
        return "verbruikstatus";
    }

    @Override
    public final String getScreenName() {
        return "Usage";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_bundlestatus;
    }

    @Override
    public void onClick(View view) {
        // Views tagged with a Bundle.UnitType, such as the tiles tagged in refreshBlocks, open the
        // matching details screen, or the loyalty screen for EXTRA. The click also counts as a
        // tutorial dismissal, and the id switch below is skipped.
        if (view.getTag() != null && view.getTag() instanceof Bundle.UnitType) {
            final Bundle.UnitType unit = (Bundle.UnitType) view.getTag();

            if (unit == Bundle.UnitType.EXTRA) {
                delegate2.openLoyalty();
            } else {
                delegate2.openBundleDetails(unit);
            }
            dismissTutorial();

            return;
        }

        switch (view.getId()) {
            case R.id.button_fup:
                // The guards match updateActionButtons: the FUP reset needs fupAvailable, and the
                // add-on needs fupAvailable or add-on mode. openPage is called with the action
                // labels before the screen is opened.
                if (fupAvailable) {
                    openPage("Actie", "FUP reset", "Verbruikstatus");
                    delegate2.openFupReset();
                }
                break;
            case R.id.button_addon:
                if (fupAvailable || addonMode) {
                    openPage("Actie", "MB-aanvuller", "Verbruikstatus");
                    delegate2.openAddon();
                }
                break;
            // Tapping the tutorial or either call view stores the current month, so the tutorial
            // stays hidden until the month changes.
            case R.id.tutorial:
            case R.id.call1:
            case R.id.call2:
                dismissTutorial();
                break;
            case R.id.button_debt:
                delegate2.openUrl(getString(R.string.url_debt));
                break;
            case R.id.button_packages:
                openPage("Actie", "Travel & Surf", "Verbruikstatus");
                delegate2.openTravelAndSurf();
                break;
            case R.id.header:
                delegate2.openBundleDetails(Bundle.UnitType.UNSET);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Prepaid bundles always go to extraBlocks whatever their active flag; postpaid ones are split
     * by active.
     */
    private void addBlock(Bundle bundle, StatusBlock block) {
        if (bundle.prepaid) {
            extraBlocks.add(block);
        } else {
            if (block.active) {
                primaryBlocks.add(block);
            } else {
                secondaryBlocks.add(block);
            }
        }
    }

    @Override
    protected final void refreshBlocks() {
        hasEurocentBlock = false; // set again by onBlockBound()
        super.refreshBlocks();
        // No EUROCENT block with a positive total was bound, so the subscription is loaded. Its
        // result marks the data ready and, if a MIN08 product exists, appends one
        // unlimited-calling tile to the grid; a load error marks the data not ready.
        if (!hasEurocentBlock) {
            session.dataLoader.loadSubscription(new DataListener() {
                @Override
                public final void onData(Object data) {
                    final SubscriptionResult result = (SubscriptionResult) data;
                    if (result.products != null) {
                        for (final Product product: result.products) {
                            if ("MIN08".equalsIgnoreCase(product.code)) { // unlimited calling product
                                final GridLayout gridLayout = BundleStatusFragment.this.gridLayout;
                                if (gridLayout != null) {
                                    // The tile is inflated without a parent, so the grid
                                    // parameters below place it in column 0, centered, at the
                                    // helper's cell size.
                                    final View addition = getActivity().getLayoutInflater().inflate(R.layout.layout_status_add_block_fur1ly, null);

                                    ViewTools.setTextFromResource(addition, R.id.fragment_status_fur1ly_title, R.string.fur1ly_bundle_title);

                                    ViewTools.setTextById(addition, R.id.overviewAddbundlesBundleAmount, "Bellen Onbeperkt");
                                    ((AutoResizeTextView) addition.findViewById(R.id.overviewAddbundlesBundleAmount)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_call_white, 0, R.drawable.icon_arrow_light, 0);
                                    // The SEC tag makes onClick open the bundle details for that
                                    // unit type.
                                    addition.setTag(Bundle.UnitType.SEC);
                                    addition.setOnClickListener(BundleStatusFragment.this);

                                    final GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                    param.columnSpec = GridLayout.spec(0, GridLayout.CENTER);
                                    param.width = gridHelper.cellWidth;
                                    param.height = gridHelper.cellHeight;
                                    gridLayout.addView(addition, param);
                                }
                                // The loop stops at the first matching product, so each load adds
                                // at most one tile.
                                break;
                            }
                        }
                    }

                    setReady(true);
                }

                @Override
                public final void onError(Throwable e) {
                    setReady(false);
                }
            });
        }

        // Always loaded, whatever the subscription check decided; the result rebuilds the events
        // panel inside R.id.expandblock.
        session.dataLoader.loadBundleStatusDetails(new DataListener() {
            @Override
            public final void onData(Object data) {
                final PostpaidBundleStatusDetails details = (PostpaidBundleStatusDetails) data;
                // The callback can arrive after the fragment is detached; everything below
                // inflates through the activity and reads the fragment view.
                if (!isAdded()) {
                    return;
                }

                boolean expand = false;

                final GridLayout gridLayout = (GridLayout) ButterKnife.findById(getView(), R.id.expandblock);
                final int columnWidth = BundleStatusFragment.this.gridHelper.rowWidth;

                final View view = getActivity().getLayoutInflater().inflate(R.layout.layout_status_add_block_add, null);

                // The UNSET tag opens the general bundle details, the same target as the header.
                view.setTag(Bundle.UnitType.UNSET);
                view.setOnClickListener(BundleStatusFragment.this);

                ViewTools.setTextFromResource(view, R.id.overviewAddbundlesBundleAmount, R.string.events);
                final AutoResizeTextView addon = (AutoResizeTextView) view.findViewById(R.id.overviewAddbundlesBundleAmount);
                addon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_light, 0);

                final GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                // The panel spans two columns at the helper's row width, with a height that wraps
                // its rows.
                param.columnSpec = GridLayout.spec(0, 2);
                param.width = columnWidth;
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                final DateFormat headerDateFormat = App.getDateFormat();
                final DateFormat timeFormat = App.getTimeFormat();
                // This local dateFormat is the hour format and shadows the field; it formats the
                // end part of each record's time text.
                final DateFormat dateFormat = App.getHourFormat();

                // Maps each destination to all the event views that show it, so that each number
                // is looked up in contacts only once.
                final HashMap<String, ArrayList<View>> eventViewMap = new HashMap<>();
                Date prevCallDetailsRecordDate;

                String previousDateString = null;
                ViewGroup prevEventRow = null;
                ViewGroup gridEventRow = null;

                final ViewGroup credits = (ViewGroup) view.findViewById(R.id.gridEventRows);
                credits.removeAllViews();

                final List<Pair<CallDetailsRecord, Breakdown>> filteredCallDetailsRecords = new ArrayList<>();
                // At most the first four records of each breakdown are taken, before sorting and
                // before any volume or cost check. For example, a breakdown with ten records
                // contributes its first four.
                for (final Breakdown breakdown: details.breakdowns) {
                    int count = 0;

                    for (final CallDetailsRecord callDetailsRecord: breakdown.callDetailsRecords) {
                        ++count;
                        if (count > 4) break;
                        filteredCallDetailsRecords.add(new Pair<>(callDetailsRecord, breakdown));
                    }
                }

                // Sorts by newest startTime first, with records whose startTime is null placed
                // last; two null times compare equal. For example, times 10:00, null and 12:00
                // sort to 12:00, 10:00, null.
                Collections.sort(filteredCallDetailsRecords, new Comparator<Pair<CallDetailsRecord, Breakdown>>() {
                    @Override
                    public final int compare(Pair<CallDetailsRecord, Breakdown> lhs, Pair<CallDetailsRecord, Breakdown> rhs) {
                        if ((lhs.first).startTime == null) {
                            return ((rhs.first).startTime == null) ? 0 : 1;
                        } else if ((rhs.first).startTime == null) {
                            return -1;
                        } else {
                            return (rhs.first).startTime.compareTo(lhs.first.startTime);
                        }
                    }
                });
                int legCount = 0;
                for (Pair<CallDetailsRecord, Breakdown> callDetailsPair: filteredCallDetailsRecords) {
                    final Breakdown breakdown = callDetailsPair.second;
                    final CallDetailsRecord callDetailsRecord = callDetailsPair.first;

                    if (callDetailsRecord.ratedVolume > 0 || callDetailsRecord.outsideBundleCostsExclVat > 0) { // only records with volume or costs
                        // legCount counts only these records, so at most four are shown in total
                        // across all breakdowns even when more qualify.
                        ++legCount;
                        if (legCount > 4) {
                            break;
                        }

                        // Holds the current record's start time, which is used for both the group
                        // date and the time texts.
                        prevCallDetailsRecordDate = callDetailsRecord.startTime;

                        if (CallDetailsRecord.CallType.DATA == callDetailsRecord.callType && callDetailsRecord.outsideBundleCostsExclVat <= 0) { // data gets a row of its own
                            // add new row layout parent
                            if (prevEventRow != null) {
                                // A row is attached to credits only when the next row starts, so
                                // the last row needs the addView that follows the loop.
                                credits.addView(prevEventRow);
                            }
                            // Data records without outside costs each get their own row, holding
                            // one compact view with the breakdown description, the time and the
                            // rated volume.
                            prevEventRow = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.layout_status_add_event_row, null);
                            prevEventRow.setBackgroundDrawable(null);
                            prevEventRow.setPadding(prevEventRow.getPaddingLeft(), 0, prevEventRow.getPaddingRight(), 0);

                            View eventview = getActivity().getLayoutInflater().inflate(R.layout.layout_status_add_bundles_event, null);
                            eventview.setBackgroundDrawable(null);
                            eventview.setPadding(eventview.getPaddingLeft(), 0, eventview.getPaddingRight(), 0);
                            ViewTools.setTextById(eventview, R.id.eventDestination, breakdown.description);
                            ViewTools.setTextById(eventview, R.id.eventDateTime, timeFormat.format(prevCallDetailsRecordDate));

                            // optional msisdn
                            if (callDetailsRecord.typeOfMsisdn == null) {
                                ViewTools.setVisibility(eventview, R.id.msisdnDorson, View.GONE);
                            } else {
                                // The number text is set only when typeOfMsisdn is present; a null
                                // sdpMsisdn then shows as empty.
                                ViewTools.setTextById(eventview, R.id.msisdnDorson, callDetailsRecord.sdpMsisdn == null ? "" : callDetailsRecord.sdpMsisdn);
                            }

                            ViewTools.setTextById(eventview, R.id.eventCost, callDetailsRecord.ratedVolumePresentation);
                            prevEventRow.addView(eventview);
                            expand = true;
                            // Resetting previousDateString makes the next call, SMS or costed
                            // record open a new date group, even on the same date as an earlier
                            // group.
                            previousDateString = null;
                        } else if (callDetailsRecord.outsideBundleCostsExclVat > 0
                                || CallDetailsRecord.CallType.SMS == callDetailsRecord.callType
                                || CallDetailsRecord.CallType.TEL == callDetailsRecord.callType) {
                            // Records with outside costs, including costed data, plus SMS and
                            // calls are grouped under one overview row per formatted date.
                            // Example: two calls on one day, then a free data record, then another
                            // call that day give three rows.
                            final String currentDateString = headerDateFormat.format(prevCallDetailsRecordDate);

                            if (!currentDateString.equals(previousDateString)) {
                                if (prevEventRow != null) {
                                    credits.addView(prevEventRow);
                                }

                                prevEventRow = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.layout_status_add_event_overview, null);
                                prevEventRow.setBackgroundDrawable(null);
                                prevEventRow.setPadding(prevEventRow.getPaddingLeft(), 0, prevEventRow.getPaddingRight(), 0);

                                gridEventRow = (ViewGroup) prevEventRow.findViewById(R.id.rows);
                                gridEventRow.setBackgroundDrawable(null);
                                gridEventRow.setPadding(gridEventRow.getPaddingLeft(), 0, gridEventRow.getPaddingRight(), 0);

                                ViewTools.setVisibility(prevEventRow, R.id.eventDateTime, View.GONE); // No date needed
                            }

                            final View eventview = getActivity().getLayoutInflater().inflate(R.layout.layout_status_add_bundles_event_expand, null);
                            eventview.setBackgroundDrawable(null);

                            ViewTools.setTextById(eventview, R.id.eventDestination, callDetailsRecord.destination);
                            ViewTools.setTextById(eventview, R.id.msisdnDorson, breakdown.description);

                            // The time text is the header date format followed by the hour format
                            // of the same start time, joined by a dash.
                            final String startTime = headerDateFormat.format(prevCallDetailsRecordDate);
                            final String endTime = dateFormat.format(prevCallDetailsRecordDate);

                            ViewTools.setTextById(eventview, R.id.eventDateTime, startTime + " - " + endTime);

                            final String costText = callDetailsRecord.ratedVolumePresentation;

                            ((TextView) eventview.findViewById(R.id.eventCost)).setTextColor(getResources().getColor(R.color.DarkGray));
                            ViewTools.setTextById(eventview, R.id.eventCost, costText);

                            gridEventRow.addView(eventview);

                            // construct contact map
                            final String destination = callDetailsRecord.destination;
                            // Views are grouped by destination, and a repeated destination adds to
                            // the list it already has.
                            if (eventViewMap.containsKey(destination)) {
                                final ArrayList<View> eventViews = eventViewMap.get(destination);
                                eventViews.add(eventview);
                            } else {
                                final ArrayList<View> eventViews = new ArrayList<>();
                                eventViews.add(eventview);
                                eventViewMap.put(destination, eventViews);
                            }
                            expand = true;
                            previousDateString = currentDateString;
                        }
                    }
                }

                // The panel is cleared every time and added back only when at least one record was
                // rendered, so an empty result removes the events block.
                gridLayout.removeAllViews();

                if (expand) {
                    if (prevEventRow != null) {
                        credits.addView(prevEventRow);
                    }

                    // Contact names and photos are looked up only when the session enables it and
                    // READ_CONTACTS is granted; otherwise the permission hint inside the panel is
                    // shown.
                    if (session.isContactLookupEnabled() && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        for (String destination: eventViewMap.keySet()) {
                            loadContactInfo(destination, eventViewMap.get(destination));
                        }
                    } else {
                        ViewTools.setVisibilityForAll(view, new int[] {
                                R.id.contactpermission
                        }, View.VISIBLE);
                    }

                    // The header is hidden while the events panel is shown.
                    ViewTools.setVisibility(BundleStatusFragment.this.getView(), R.id.header, View.GONE);
                    gridLayout.addView(view, param);
                }
            }

            @Override
            public final void onError(Throwable e) {
                // Errors are only printed while the fragment is attached; the panel keeps its
                // previous content.
                if (isAdded() && e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected final void onBlockBound(StatusBlock block) {
        // Only EUROCENT blocks on the postpaid path with a positive total set the flag, which
        // refreshBlocks reads after super.refreshBlocks returns.
        if (block.getUnitType() == Bundle.UnitType.EUROCENT && isClickable() && block.getTotal() > 0) {
            hasEurocentBlock = true;
        }
    }

    @Override
    protected final View.OnClickListener getClickListener() {
        return this;
    }

    @Override
    protected final List<StatusBlock> getPrimaryBlocks() {
        // Builds a new list on each call, with the base class's blocks first and then this
        // fragment's primary blocks.
        final List<StatusBlock> fullList = new ArrayList<>();
        if (blocks.size() > 0) {
            fullList.addAll(blocks);
        }
        fullList.addAll(primaryBlocks);
        return fullList;
    }

    @Override
    protected final List<StatusBlock> getSecondaryBlocks() {
        // Returns the live list rather than a copy, so it follows the next clear and refill in
        // onResume.
        return secondaryBlocks;
    }

    @Override
    public final List<StatusBlock> getTertiaryBlocks() {
        return extraBlocks;
    }

    @Override
    protected final void onBundleLoaded(nl.elmeno.tmobile.capi.model.resource.Subscription subscription, final RoamingBundle bundle) {
        // Available bundles are fetched only when the subscription offers them and a roaming
        // bundle is known; otherwise the packages button's visibility is left as it was.
        if (subscription.availableRoamingBundles != null && subscription.availableRoamingBundles.isAvailable() && bundle != null) {
            session.capi.getCapiResources().availableRoamingBundles().fetch().a(bindToLifecycle()).subscribe(new Action1<AvailableRoamingBundles>() {
                @Override
                public void call(AvailableRoamingBundles availableRoamingBundles) {
                    final RoamingBundle roamingStatus = bundle;

                    if (roamingStatus.remaining.amount < roamingStatus.limit.amount * 0.0f &&
                            availableRoamingBundles.bundles != null && availableRoamingBundles.bundles.size() > 0) {
                        ViewTools.setVisibility(getView(), R.id.button_packages_container, View.VISIBLE);
                    } else {
                        ViewTools.setVisibility(getView(), R.id.button_packages_container, View.GONE);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed fetch hides the packages button.
                    ViewTools.setVisibility(getView(), R.id.button_packages_container, View.GONE);
                }
            });
        }
    }

    /**
     * Created in onCreateView; refreshUsageInfo reads its inDowntime flag to choose the info
     * prefix.
     */
    protected BundleStatusFragment.ServiceListener serviceListener;

    /**
     * Tracks whether the service-message rule's first feed item carries a Downtime payload, and
     * redraws the info text only when that answer changes.
     */
    class ServiceListener implements TMRuleListener {
        public boolean inDowntime = false;

        @Override
        public final void onRuleChanged(TMBaseRule downtimeRule) {
            if (getActivity() != null) {
                final boolean wasInDowntime = inDowntime;
                downtimeRule.getFeedItems();
                // With no feed items, inDowntime keeps its previous value; a first item without a
                // Downtime payload clears it.
                if (downtimeRule.getFeedItems().size() > 0) {
                    final Object payload = ((FeedItemInterface) downtimeRule.getFeedItems().get(0)).getPayload();
                    inDowntime = payload != null && payload instanceof Downtime;
                }
                if (inDowntime != wasInDowntime) {
                    refreshUsageInfo();
                }
            }
        }
    }
    /**
     * Looks up a number in the contacts provider and updates every view in possibleViews: the name
     * and its initial when a contact is found, then either the contact photo or an avatar
     * generated from the number.
     */
    private void loadContactInfo(String phoneNumber, ArrayList<View> possibleViews) {
        InputStream fi = null;
        String name = null;

        final String[] PROJECTION = new String[] {
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts._ID};

        final Uri callUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Uri callUri2 = null;

        // also try the international form of a Dutch mobile number
        if (phoneNumber.startsWith("06")) {
            // Example: "0612345678" becomes "+31612345678"; this second URI is queried only if the
            // first lookup finds no name.
            final String crscallerno = "+31" + phoneNumber.substring(1, phoneNumber.length());
            callUri2 = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(crscallerno));
        }
        boolean readAlt = false;
        // Runs at most twice. The first pass queries callUri, and the loop exits once a name is
        // found, when there is no second URI, or after the second pass.
        while (true) {
            final Cursor cur;
            if (readAlt) {
                cur = getActivity().getContentResolver().query(callUri2, PROJECTION, null, null, null);
            } else {
                cur = getActivity().getContentResolver().query(callUri, PROJECTION, null, null, null);
            }
            // Only the first matching row is used; its _ID builds the contact URI used to open the
            // photo stream.
            if (cur.moveToFirst()) {
                // we found something!
                final String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                final Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
                fi = ContactsContract.Contacts.openContactPhotoInputStream(getActivity().getContentResolver(), contactUri);

                for (View view: possibleViews) {
                    ViewTools.setTextById(view, R.id.eventDestination, name);
                    // eventTitle gets the first character of the display name.
                    ViewTools.setTextById(view, R.id.eventTitle, name.substring(0, 1));
                }
            }
            cur.close();
            if (name != null || callUri2 == null || readAlt) {
                break;
            }
            readAlt = true;
        }

        // With no photo stream, which also happens when a contact has no photo, views that have an
        // eventPhoto get an avatar built from the phone number, while the found name stays in
        // place.
        if (fi == null) {
            for (View view: possibleViews) {
                if (view.findViewById(R.id.eventPhoto) != null)
                    Avatar.showNameAvatar(phoneNumber, (ImageView) view.findViewById(R.id.eventPhoto));
            }
        } else {
            // The bitmap is decoded once and shared by all views, and the stream is closed before
            // the views are updated.
            Bitmap photo = BitmapFactory.decodeStream(fi);
            try {
                fi.close();
            } catch (IOException ignored) {
                // nothing more to do with the stream
            }
            for (View view: possibleViews) {
                if (view.findViewById(R.id.eventPhoto) != null) {
                    // The initial text is hidden while the contact photo is shown.
                    ViewTools.setVisibility(view, R.id.eventTitle, View.GONE);
                    ViewTools.setTextById(view, R.id.eventTitle, name.substring(0, 1));
                    ((ImageView) view.findViewById(R.id.eventPhoto)).setImageBitmap(photo);
                }
            }
        }
    }

    /**
     * Stores the current month both in the settings and in the static cache, so every instance's
     * onCreateView hides the tutorial for the rest of that month.
     */
    private void dismissTutorial() {
        final int month = Calendar.getInstance().get(Calendar.MONTH);
        if (session != null) {
            session.settings.putInt("tutorialMonth", month);
        }
        cachedTutorialMonth = month;
        ViewTools.setVisibility(getView(), R.id.tutorial, View.GONE);
    }

    @Override
    public final void onRuleChanged(TMBaseRule rule) {
        if (getActivity() == null) {
            return;
        }
        rule.getFeedItems();

        if (rule.getFeedItems().size() > 0) {
            final FeedItemInterface.Type type = ((FeedItemInterface) rule.getFeedItems().get(0)).getType();
            if (type == FeedItemInterface.Type.NDP) {
                ndpDepleted = dataResetRule.dataBucket == null || dataResetRule.dataBucket.remainingValue.intValue() <= 0;
                fupAvailable = true;
            } else if (type == FeedItemInterface.Type.FUP) {
                fupAvailable = true;
            }
        } else {
            fupAvailable = false;
        }

        updateActionButtons();
    }

    final void updateActionButtons() {
        // When the data-reset rule exists, its fupReached decides the mode and overrides the flags
        // set from the bundle type.
        if (dataResetRule != null) {
            if (dataResetRule.fupReached) {
                fupMode = true;
                addonMode = false;
            } else {
                addonMode = true;
                fupMode = false;
            }
        }

        // Limited access hides both buttons, shows the limited-access text and returns before
        // hideSpinner, so this path never reaches the button setup.
        if (session != null && !session.capi.hasFullAccess()) {
            hideActionViews();
            showInfoText(new SpannableString(getString(R.string.limited_access)));
            return;
        }

        hideSpinner();

        // Roaming hides both buttons. FUP mode shows the FUP container with a text that depends on
        // fupAvailable, and the button is enabled only when it is available. Every other case
        // shows the add-on button, always enabled.
        if (roamingDelegate.isRoaming()) {
            hideActionViews();
        } else if (fupMode) {
            ((Button) ButterKnife.findById(getView(), R.id.button_fup)).setEnabled(fupAvailable);

            if (fupAvailable) {
                ViewTools.setVisibility(getView(), R.id.button_fup_container, View.VISIBLE);
                ViewTools.setTextFromResource(getView(), R.id.button_fup_info, R.string.debt_fup_reset_description);
            } else {
                ViewTools.setVisibility(getView(), R.id.button_fup_container, View.VISIBLE);
                ViewTools.setTextFromResource(getView(), R.id.button_fup_info, R.string.debt_fup_reset_unreach);
            }
            ViewTools.setVisibility(getView(), R.id.button_addon_container, View.GONE);
        } else {
            ((Button) ButterKnife.findById(getView(), R.id.button_addon)).setEnabled(true);

            ViewTools.setVisibility(getView(), R.id.button_addon_container, View.VISIBLE);
            ViewTools.setVisibility(getView(), R.id.button_fup_container, View.GONE);
            // The add-on text checks a depleted NDP first, then whether FUP or NDP items are
            // available, and otherwise uses the not-reached text.
            if (ndpDepleted) {
                ViewTools.setTextFromResource(getView(), R.id.button_addon_info, R.string.debt_addon_buy_ndp);
            } else if (fupAvailable) {
                ViewTools.setTextFromResource(getView(), R.id.button_addon_info, R.string.debt_addon_buy);
            } else {
                ViewTools.setTextFromResource(getView(), R.id.button_addon_info, R.string.debt_addon_buy_noreach);
            }
        }

        // Both buttons get white text after every update, enabled or not.
        ViewTools.setTextColorWhite(getView(), R.id.button_fup);
        ViewTools.setTextColorWhite(getView(), R.id.button_addon);
    }

    /**
     * Used for roaming and for limited access; the dividers and the packages button keep their
     * current visibility.
     */
    private void hideActionViews() {
        ViewTools.setVisibility(getView(), R.id.button_addon_container, View.GONE);
        ViewTools.setVisibility(getView(), R.id.button_fup_container, View.GONE);
    }
}
