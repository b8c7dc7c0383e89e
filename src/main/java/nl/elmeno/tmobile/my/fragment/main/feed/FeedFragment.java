/*
 * Builds the usage overview screen from account, subscription, bundle and roaming resources, and
 * shows warnings and a banner around it. onResume runs a nested chain of resource observations,
 * choosing an order, postpaid or prepaid path, and ends in showStatus with a CallStatusConverter
 * or null. showStatus binds up to four status circles and, after the next layout pass, spreads
 * spare screen height into margins and rebuilds the warnings. A RuleEngine, started from onAttach
 * or onResume, supplies feed items; refreshWarnings and refreshElriFenBanner read these together
 * with ElriFenService slots 1 and 0. The loadingFeed flag is shared state: it is set while the
 * chain runs and cleared by showStatus or finishLoading, and refreshWarnings and
 * updateActionButton do nothing while it is set.
 */
package nl.elmeno.tmobile.my.fragment.main.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.Name;
import nl.elmeno.tmobile.capi.model.resource.Account;
import nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionProducts;
import nl.elmeno.tmobile.capi.model.resource.PrepaidBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.Subscription;
import nl.elmeno.tmobile.capi.net.CapiResources;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.activity.BaseActivity;
import nl.elmeno.tmobile.my.activity.MainActivity;
import nl.elmeno.tmobile.my.databinding.FragmentFeedBinding;
import nl.elmeno.tmobile.my.databinding.ViewHomeHighLevelWarningBinding;
import nl.elmeno.tmobile.my.fragment.RoamingAwareFragment;
import nl.elmeno.tmobile.my.fragment.main.MainFragmentDelegate;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.feed.FeedItemInterface;
import nl.elmeno.tmobile.my.model.rules.RuleEngine;
import nl.elmeno.tmobile.my.model.rules.RuleEngineInterface;
import nl.elmeno.tmobile.my.model.rules.RuleInterface;
import nl.elmeno.tmobile.my.net.api.Campaign;
import nl.elmeno.tmobile.my.net.api.Downtime;
import nl.elmeno.tmobile.my.service.elrifen.ElriFenService;
import nl.elmeno.tmobile.my.service.elrifen.ElriFenServiceListener;
import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel;
import nl.elmeno.tmobile.my.service.elrifen.HomeWarning;
import nl.elmeno.tmobile.my.ui.AppRater;
import nl.elmeno.tmobile.my.viewmodel.status.CallStatusConverter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Registered as a rule engine listener in startRuleEngine and as an ElriFen listener in onResume;
 * onPause removes both registrations so callbacks only reach a resumed fragment.
 */
public class FeedFragment extends RoamingAwareFragment<FragmentFeedBinding> implements RuleEngineInterface.Listener, ElriFenServiceListener {
    public static long instanceCounter = 0L;

    /**
     * Reads the resources from the session on every call, so it needs a non-null session.
     */
    private CapiResources getCapiResources() {
        return this.session.capi.getResources();
    }

    /**
     * The Rule Engine object
     */
    protected RuleEngine ruleEngine;
    /**
     * True from the start of the resource chain in onResume until showStatus or finishLoading
     * clears it. While true, onResume starts no second chain and the warning and action button
     * updates return early.
     */
    private boolean loadingFeed;
    /**
     * When true, onResume skips the resource chain and calls showStatus(null), which only clears
     * the loading state and may fetch the gender. Nothing in this class assigns it.
     */
    private boolean cacheEnabled = false;

    /**
     * Last ElriFen models read for slot 0, the home banner, and slot 1, the warning banner.
     */
    private ElriFenViewModel homeElriFenModel = null;
    private ElriFenViewModel bannerElriFenModel = null;

    @Override
    protected final CharSequence getTitle() {
        return getString(R.string.status);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass creates the view and the binding; returning early when there is no
        // session or view avoids calling setFragment on a binding that may not exist.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (this.session == null || view == null) {
            return view;
        }
        // Cleared here so that a recreated view lets the next onResume start a fresh load.
        this.loadingFeed = false;
        ((FragmentFeedBinding) this.binding).setFragment(this);

        AppRater.countLaunchAndPrompt(getActivity());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the engine with the view makes the next startRuleEngine build a new one from
        // the current model, together with a new listener list.
        this.ruleEngine = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.session == null) {
            return;
        }

        // Added here and removed in onPause, so ElriFen updates arrive only while resumed.
        ElriFenService.sharedInstance.addListener(this);
        // Adds a one-shot layout listener that sizes the content layout to the scroll view.
        attachLayoutListener(getActivity());
        // The flag is consumed once by removing it from the arguments.
        if (getArguments() != null && getArguments().containsKey("first_time_login")) {
            getArguments().remove("first_time_login");
        }

        this.session.statusUpdater.update();
        if (this.model != null) {
            // Re-adds this fragment as an engine listener, which onPause removed, and evaluates
            // all rules again.
            startRuleEngine();
        }

        // Skipped while a load is already pending. The spinner is shown and the action text hidden
        // until showStatus or finishLoading runs.
        if (this.session != null && !this.loadingFeed) {
            this.loadingFeed = true;
            ((FragmentFeedBinding) this.binding).progressBar1.setVisibility(View.VISIBLE);
            ((FragmentFeedBinding) this.binding).actionText.setVisibility(View.GONE);

            final CapiResources capiResources = this.session.capi.getResources();

            if (!cacheEnabled) {
                // Each level waits for the previous resource: account, then subscription, then the
                // bundle statuses. Each second lambda (e) calls finishLoading, so a failure at any
                // level hides the spinner and clears loadingFeed without binding any circles.
                // ORDER accounts skip everything and call showStatus(null).
                capiResources.account().observe().a(bindToLifecycle()).a((account) -> {
                    if (account.accountType != Account.AccountType.ORDER) {
                        capiResources.subscription().observe().a(bindToLifecycle()).a((subscription) -> {
                            // Only an active postpaid subscription takes the postpaid path. A null
                            // or inactive postpaid subscription falls through to the prepaid
                            // status.
                            if (subscription.postpaidSubscription != null && subscription.postpaidSubscription.isActive()) { /* payment type POSTPAID */
                                if (false) {
                                    capiResources.postpaidBundleStatus().clearCache();
                                }
                                capiResources.postpaidBundleStatus().observe().a(bindToLifecycle()).a((postpaidBundleStatus) -> {
                                    if (false) {
                                        capiResources.postpaidDataBundleStatus().clearCache();
                                    }
                                    capiResources.postpaidDataBundleStatus().observe().a(bindToLifecycle()).a((postpaidDataBundleStatus) -> {
                                        // Copies the add-on flag into the session user and saves
                                        // only when it actually changed.
                                        if (this.session.user.hasNewTypeAddOns != postpaidDataBundleStatus.hasNewTypeAddOns) {
                                            this.session.user.hasNewTypeAddOns = postpaidDataBundleStatus.hasNewTypeAddOns;
                                            this.session.save();
                                        }
                                        // Outside the Netherlands the roaming-aware loadCallStatus
                                        // is used. At home the postpaid products are fetched to
                                        // build the converter.
                                        if (postpaidDataBundleStatus.notInNetherlands) {
                                            loadCallStatus(false, capiResources, subscription, postpaidBundleStatus, postpaidDataBundleStatus, null);
                                        } else {
                                            loadSubscriptionProducts(false, subscription, postpaidBundleStatus, postpaidDataBundleStatus);
                                        }
                                    }, (e) -> {
                                        // A failed data bundle fetch still shows the postpaid
                                        // status, passing null for the data bundle status.
                                        finishLoading();
                                        loadSubscriptionProducts(false, subscription, postpaidBundleStatus, null);
                                    });
                                }, (e) -> finishLoading());
                            } else { /* payment type PREPAID */
                                if (false) {
                                    capiResources.prepaidBundleStatus().clearCache();
                                }
                                // The prepaid path passes null for both postpaid statuses and only
                                // the prepaid bundle status.
                                capiResources.prepaidBundleStatus().observe().a(bindToLifecycle()).a((prepaidBundleStatus) -> loadCallStatus(false, capiResources, subscription, null, null, prepaidBundleStatus), (e) -> finishLoading());
                            }
                        }, (e) -> finishLoading());
                    } else { /* order in progress */
                        // An account of type ORDER has no usage to show, so showStatus(null) ends
                        // the loading state without circles.
                        showStatus(null);
                    }
                }, (e) -> finishLoading());
            } else {
                showStatus(null);
            }
        }

        // Both refreshes run immediately. refreshWarnings returns early while the chain above is
        // loading, so warnings are rebuilt later by the layout callback in showStatus.
        refreshElriFenBanner();
        refreshWarnings();
    }

    @Override
    public final String getPageName() {
        return "overzicht";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_feed;
    }

    @Override
    public final String getCategoryName() {
        return "Usage";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops onFeedUpdated and onDataReset while paused; onResume re-adds the listener through
        // startRuleEngine.
        if (this.ruleEngine != null) {
            this.ruleEngine.listeners.remove(this);
        }
        ElriFenService.sharedInstance.removeListener(this);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // A model with a session is needed to build the RuleEngine; the layout listener is
        // attached on every attach.
        if ((this.model != null) && (this.model.session != null)) {
            startRuleEngine();
        }
        attachLayoutListener(context);
    }

    /**
     * Creates the engine lazily, registers this fragment, loads the rules only when none are
     * loaded yet, and then evaluates each rule followed by dataResetRule. Because onAttach and
     * onResume both call it, the rules are evaluated again on every call.
     */
    private void startRuleEngine() {
        if (this.ruleEngine == null) {
            this.ruleEngine = new RuleEngine(this.model);
        }
        this.ruleEngine.listeners.add(this);
        RuleEngine engine = this.ruleEngine;
        if (engine.rules == null) {
            engine.loadRules();
        }
        for (RuleInterface rule : engine.rules) {
            rule.evaluate();
        }
        // dataResetRule is evaluated explicitly after the loop; its enabled flag drives the action
        // button text and the click target.
        engine.dataResetRule.evaluate();
    }

    /**
     * Only a MainActivity offers layout listeners; for any other activity nothing is sized.
     */
    private void attachLayoutListener(Activity activity) {
        // after layout, give the content layout the measured height of the scroll view
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).addLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself before resizing, so it runs once per attach or
                    // resume.
                    if (FeedFragment.this.getActivity() != null) {
                        ((MainActivity) FeedFragment.this.getActivity()).removeLayoutListener(this);
                        FragmentFeedBinding binding = (FragmentFeedBinding) FeedFragment.this.binding;
                        int measuredHeight = binding.scrollView.getMeasuredHeight();
                        ViewGroup.LayoutParams layoutParams = binding.contentLayout.getLayoutParams();
                        // For example, if the scroll view measures 1600 px and the content layout
                        // has a different height, the content layout is set to 1600 px so it fills
                        // the viewport. The equality check avoids setting the layout params again
                        // when the height already matches.
                        if (measuredHeight != layoutParams.height) {
                            layoutParams.height = measuredHeight;
                            binding.contentLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Retrieve all info necessary to display the Call status circle
     *
     * @param overrideCache forces a refresh and ignores the currently loaded cached one
     */
    /* package local */ final void loadCallStatus(boolean overrideCache, final CapiResources capiResources, final Subscription subscription, final PostpaidBundleStatus postpaidBundleStatus, final PostpaidDataBundleStatus postpaidDataBundleStatus, final PrepaidBundleStatus prepaidBundleStatusPrepaid) {
        // Callers in this file pass false, so the cached roaming bundles are reused.
        if (overrideCache) {
            capiResources.roamingBundles().clearCache();
        }
        capiResources.roamingBundles().observe().a(bindToLifecycle()).a((roamingBundles) -> {
            // Postpaid callers pass a null prepaid status, so they always use the roaming-bundle
            // constructor. Prepaid uses it only when isAbroad() is true, and otherwise builds the
            // converter from the prepaid bundle status.
            if (prepaidBundleStatusPrepaid != null ? roamingBundles.isAbroad() : true) {
                showStatus(new CallStatusConverter(getContext(), subscription, roamingBundles, postpaidBundleStatus, this.roamingDelegate.getRoamingStatus(), false));
            } else {
                showStatus(new CallStatusConverter(getContext(), subscription, postpaidBundleStatus, postpaidDataBundleStatus, this.roamingDelegate.getRoamingStatus(), null, prepaidBundleStatusPrepaid, getConverterSettings()));
            }
        }, (e) -> finishLoading());
    }

    private void hideLoading() {
        ((FragmentFeedBinding) this.binding).progressBar1.setVisibility(View.GONE);
    }

    /**
     * Updates the text of the action button
     */
    private void updateActionButton() {
        // Requires an activity, session, binding and rule engine, and no pending load. showStatus
        // clears loadingFeed before calling this, and onDataReset calls it whenever the data reset
        // rule changes.
        if ((getActivity() != null) && (this.session != null) && (this.binding != null) && (this.ruleEngine != null) && !this.loadingFeed) {
            // some messages should not have an action button
            if (!shouldShowActionButton()) {
                if (((FragmentFeedBinding) this.binding).actionText.getVisibility() != View.GONE) {
                    ((FragmentFeedBinding) this.binding).actionText.setVisibility(View.GONE);
                }
            } else {
                ((FragmentFeedBinding) this.binding).actionText.setText(this.roamingDelegate.getActionText());
                ((FragmentFeedBinding) this.binding).actionText.setEnabled(true);
                // An enabled data reset rule replaces the roaming delegate's text with the data
                // reset label.
                if (this.ruleEngine.dataResetRule.enabled) {
                    ((FragmentFeedBinding) this.binding).actionText.setText(getString(R.string.action_text_data_reset_enabled));
                }
                // The action text is shown only when a status block has been bound, that is when
                // circle 0 existed.
                if (((FragmentFeedBinding) this.binding).statusBlock != null) {
                    ((FragmentFeedBinding) this.binding).actionText.setVisibility(View.VISIBLE);
                } else {
                    ((FragmentFeedBinding) this.binding).actionText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The observation is moved to the main thread before the lambdas run. A failure still shows
     * the status, passing null for the products.
     */
    private void loadSubscriptionProducts(boolean overrideCache, final Subscription subscription, final PostpaidBundleStatus postpaidBundleStatus, final PostpaidDataBundleStatus postpaidDataBundleStatus) {
        if (overrideCache) {
            getCapiResources().postpaidSubscriptionProducts().clearCache();
        }
        (getCapiResources().postpaidSubscriptionProducts().observe())
                .a(bindToLifecycle())
                .a(AndroidSchedulers.mainThread())
                .a((postpaidSubscriptionProducts) -> showConvertedStatus(subscription, postpaidBundleStatus, postpaidDataBundleStatus, postpaidSubscriptionProducts),
                        (e) -> showConvertedStatus(subscription, postpaidBundleStatus, postpaidDataBundleStatus, null));
    }

    private void showConvertedStatus(final Subscription subscription, final PostpaidBundleStatus postpaidBundleStatus, final PostpaidDataBundleStatus postpaidDataBundleStatus, final PostpaidSubscriptionProducts postpaidSubscriptionProducts) {
        // Builds the postpaid converter through the forPostpaid factory, using the current roaming
        // status and the converter settings.
        final CallStatusConverter callStatusConverter = CallStatusConverter.forPostpaid(getContext(), subscription, postpaidBundleStatus, postpaidDataBundleStatus, this.roamingDelegate.getRoamingStatus(), postpaidSubscriptionProducts, getConverterSettings());
        showStatus(callStatusConverter);
    }

    private void showStatus(CallStatusConverter callStatusConverter) {
        // Loading ends first, so even a null converter hides the spinner and lets warnings refresh
        // again.
        this.loadingFeed = false;
        hideLoading();

        // get the gender of the user if it is not known yet
        final Name.Gender userGender = this.session.user.getGender();
        // The gender is fetched only while it is UNSET; errors are ignored and the stored value
        // stays UNSET until a later call succeeds.
        if (userGender == Name.Gender.UNSET) {
            this.getCapiResources()
                    .subscriber()
                    .observe()
                    .a(this.bindToLifecycle())
                    .a((subscriber) -> {
                        this.session.user.gender = subscriber.getGender();
                        this.session.save();
                    }, (e) -> {
                    });
        }

        // Order accounts and the cacheEnabled path pass null; only the gender check above runs for
        // them.
        if (callStatusConverter == null) {
            return;
        }

        // Roaming is shown only when the device is abroad and the converter has no first circle;
        // otherwise the high-level view is used, even abroad.
        if (this.roamingDelegate.isAbroad() && (callStatusConverter.getCircle(0) == null))  { // device is abroad
            this.mainDelegate.showRoaming();
        } else { // device is at home
            // switch from roaming to highlevel fragment
            this.mainDelegate.showHighLevel();

            // Used as the query text for the binding; the content description reads the label
            // followed by the converter's status text.
            String dataRemainingTextForContentDescription = getString(R.string.remaining_temp) + " " + callStatusConverter.statusText;
            this.binding.setQuery(dataRemainingTextForContentDescription);

            // Circle indexes map to blocks as 0 to statusBlock, 1 to fourthStatusBlock, 2 to
            // secondStatusBlock and 3 to thirdStatusBlock. A null circle leaves the previously
            // bound block unchanged.
            if (callStatusConverter.getCircle(0) != null) {
                this.binding.setStatusBlock(callStatusConverter.getCircle(0));
            }
            if (callStatusConverter.getCircle(1) != null) {
                this.binding.setFourthStatusBlock(callStatusConverter.getCircle(1));
            }
            if (callStatusConverter.getCircle(2) != null) {
                this.binding.setSecondStatusBlock(callStatusConverter.getCircle(2));
            }
            if (callStatusConverter.getCircle(3) != null) {
                this.binding.setThirdStatusBlock(callStatusConverter.getCircle(3));
            }

            // Applying the bindings now makes the bound blocks part of the next layout pass, which
            // the listener below measures.
            this.binding.executePendingBindings();

            // to show the data reset button
            updateActionButton();

            // When all views are laid out, spread the remaining screen height over the margins
            final MainActivity mainActivity = (MainActivity) getActivity();
            // The callback removes itself first so it runs once, and stops if the fragment has
            // been detached by then.
            mainActivity.addLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mainActivity.removeLayoutListener(this);
                    if (FeedFragment.this.getActivity() == null) {
                        return;
                    }
                    FeedFragment fragment = FeedFragment.this;
                    Model model = fragment.model;
                    float density = model.context.getResources().getDisplayMetrics().density;
                    // Takes the longer screen side in dp and converts it back to pixels with
                    // rounding. For example, 1080x1920 px at density 3 gives 640 dp and then 1920
                    // px. The toolbar and status bar height and the banner frame height are
                    // subtracted, e.g. 1920 - 240 - 300 = 1380.
                    int screenSizeDp = (int)(
                            Math.max(model.context.getResources().getDisplayMetrics().widthPixels,
                                    model.context.getResources().getDisplayMetrics().heightPixels)
                                    / density);
                    float measuredHeight =
                            (int) (model.context.getResources().getDisplayMetrics().density * screenSizeDp + 0.5F)
                                    - BaseActivity.getToolbarPlusStatusHeight(fragment.getContext())
                                    - ((FragmentFeedBinding) fragment.binding).bannerFrame.getMeasuredHeight()
                    ;
                    // y1 is the bottom of subtitleText4 and y2 is the top of titleText1, both
                    // including translation, so diff is the height the stacked status content
                    // uses.
                    float y1 = ((FragmentFeedBinding) fragment.binding).subtitleText4.getY()
                            + ((FragmentFeedBinding) fragment.binding).subtitleText4.getTranslationY()
                            + ((FragmentFeedBinding) fragment.binding).subtitleText4.getMeasuredHeight();
                    float y2 = ((FragmentFeedBinding) fragment.binding).titleText1.getY()
                            + ((FragmentFeedBinding) fragment.binding).titleText1.getTranslationY()
                    ;
                    float diff = y1 - y2;
                    // When the fourth block is bound, each missing second or third block adds one
                    // block height, measured from the top of titleText1 to the bottom of
                    // subtitleText3, to the used height.
                    if (((FragmentFeedBinding) fragment.binding).fourthStatusBlock != null) {
                        float blockHeight =
                                ((FragmentFeedBinding) fragment.binding).subtitleText3.getY()
                                        + ((FragmentFeedBinding) fragment.binding).subtitleText3.getMeasuredHeight()
                                        - ((FragmentFeedBinding) fragment.binding).titleText1.getY();
                        if (((FragmentFeedBinding) fragment.binding).secondStatusBlock == null) {
                            diff += blockHeight;
                        }
                        if (((FragmentFeedBinding) fragment.binding).thirdStatusBlock == null) {
                            diff += blockHeight;
                        }
                    }
                    // The spare height is the available height minus the used height, e.g. 1380 -
                    // 900 = 480 px.
                    float measuredHeightNeeded = measuredHeight - diff;
                    int verticalOffset = Math.round(measuredHeightNeeded);
                    // With no spare room, or negative room, the margins stay unchanged.
                    if (verticalOffset > 0) {
                        // Splits the spare height into eighths using integer division. For 480 px,
                        // a unit is 60, titleText1 gets a 120 px top margin, and each divider gets
                        // divider_margin plus 60 above and below.
                        int dpiUnitHorizontal = verticalOffset / 8;
                        int dpiHor2 = (int) (1.0f * dpiUnitHorizontal);
                        int dpi1 = dpiHor2 * 2;
                        int fillerSize = getContext().getResources().getDimensionPixelSize(R.dimen.divider_margin);
                        {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((FragmentFeedBinding) fragment.binding).titleText1.getLayoutParams();
                            params.topMargin = dpi1;
                            ((FragmentFeedBinding) fragment.binding).titleText1.setLayoutParams(params);
                        }
                        fillerSize += dpiHor2;
                        {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((FragmentFeedBinding) fragment.binding).divider1.getLayoutParams();
                            params.topMargin = params.bottomMargin = fillerSize;
                            ((FragmentFeedBinding) fragment.binding).divider1.setLayoutParams(params);
                        }
                        {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((FragmentFeedBinding) fragment.binding).divider2Extra.getLayoutParams();
                            params.topMargin = params.bottomMargin = fillerSize;
                            ((FragmentFeedBinding) fragment.binding).divider2Extra.setLayoutParams(params);
                        }

                    }
                    // Warnings are rebuilt only now, after loadingFeed is clear and the margins
                    // are set.
                    fragment.refreshWarnings();
                }
            });
        }
    }

    /**
     * Cancel loading of Calls status, if it is in progress
     */
    final void finishLoading() {
        // Ends the loading state without binding any status; used by the error branches of the
        // resource chain.
        this.loadingFeed = false;
        this.hideLoading();
    }

    @Override
    public void onClick(View view) {
        // The action button checks roaming first, then an enabled data reset rule, then the
        // generic action details. It expects the rule engine to exist.
        if (view.getId() == R.id.action_button) {
            if (this.roamingDelegate.isAbroad()) {
                this.roamingDelegate.onRoamingActionClicked();
            } else if (this.ruleEngine.dataResetRule.enabled) {
                this.mainDelegate.openDataReset();
            } else {
                this.mainDelegate.openActionDetails();
            }
        } else if (view.getId() == R.id.feed_image) {
            // ElriFen and campaign banners are tracked with different banner_click_item values,
            // and the title is added only when it is not empty.
            if ((((FragmentFeedBinding) this.binding).banner != null) && (((FragmentFeedBinding) this.binding).banner instanceof ElriFenViewModel)) {
                Bundle bundle = new Bundle();
                bundle.putString("banner_click_item", "elrifen");
                if (!TextUtils.isEmpty(((FragmentFeedBinding) this.binding).banner.getTitle())) {
                    bundle.putString("banner_title", ((FragmentFeedBinding) this.binding).banner.getTitle());
                }
                this.trackEvent("banner_click", bundle);
                this.mainDelegate.openElriFenBanner((ElriFenViewModel) ((FragmentFeedBinding) this.binding).banner);
            } else if ((((FragmentFeedBinding) this.binding).banner != null) && (((FragmentFeedBinding) this.binding).banner instanceof Campaign)) {
                Bundle bundle = new Bundle();
                bundle.putString("banner_click_item", "oberon_cms");
                if (!TextUtils.isEmpty(((FragmentFeedBinding) this.binding).banner.getTitle())) {
                    bundle.putString("banner_title", ((FragmentFeedBinding) this.binding).banner.getTitle());
                }
                this.trackEvent("banner_click", bundle);
                this.mainDelegate.openCampaign((Campaign) ((FragmentFeedBinding) this.binding).banner);
            }
        } else {
            // Any other clicked view is treated as a click on the status.
            this.roamingDelegate.onStatusClicked();
        }
    }

    /**
     * Refresh the warning area on the activity
     */
    final synchronized void refreshWarnings() {

        // do not refresh warnings while loading
        if (this.loadingFeed) {
            return;
        }

        // index is the insertion position in listLayout, so warnings appear in order: roaming,
        // then service messages, then at most one ElriFen banner or HIGH campaign.
        int index = 0;

        // delete any item before the persistent status circle
        int posOfStatusCircle = ((FragmentFeedBinding) this.binding).listLayout.indexOfChild(((FragmentFeedBinding) this.binding).contentLayout);
        // Every view before contentLayout is a warning added by an earlier call, so removing them
        // keeps repeated refreshes from stacking duplicates. A result of -1 (not found) or 0
        // removes nothing.
        if (posOfStatusCircle > 0 ) {
            ((FragmentFeedBinding) this.binding).listLayout.removeViews(0, posOfStatusCircle);
        }

        // to show the roaming warning (when user is abroad)
        if (this.roamingDelegate.shouldShowRoamingWarning()) {
            // The roaming warning has no image, and a click on it is forwarded to the roaming
            // delegate.
            addWarningView(index, new HomeWarning() {
                @Override
                public String getContent(Context context) {
                    return FeedFragment.this.roamingDelegate.getRoamingWarningText();
                }

                @Override
                public String getImage() {
                    return null;
                }

                @Override
                public void onClick(View view, HomeWarning warning, MainFragmentDelegate delegate) {
                    FeedFragment.this.roamingDelegate.onRoamingWarningClicked();
                }
            });
            ++index;
        }

        List<FeedItemInterface> feedItems = null;
        if (this.ruleEngine != null) {
            feedItems = this.ruleEngine.feedItems;
            for (int indx = 0; indx < feedItems.size(); indx++) {
                final FeedItemInterface item = feedItems.get(indx);
                // Only SERVICE_MESSAGE items become warnings. Downtime payloads are passed as the
                // warning directly; other payloads are wrapped to show the item text with a click
                // that does nothing. Both get the warning icon.
                if (item.getType() == FeedItemInterface.Type.SERVICE_MESSAGE) {
                    if (item.getPayload() instanceof Downtime) {
                        addWarningView(index, (Downtime) item.getPayload()).image.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        ++index;
                    } else {
                        ViewHomeHighLevelWarningBinding holder = addWarningView(index, new HomeWarning() {
                            @Override
                            public String getContent(Context context) {
                                return item.getText();
                            }

                            @Override
                            public String getImage() {
                                return null;
                            }

                            @Override
                            public void onClick(View view, HomeWarning warning, MainFragmentDelegate delegate) {
                            }
                        });
                        holder.image.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        ++index;
                    }
                }
            }
        }

        // Kept to compare against in elriFenServiceDidUpdate.
        bannerElriFenModel = ElriFenService.sharedInstance.getViewModel(1);
        // Stored so that elriFenServiceDidUpdate can detect a change in slot 1. The slot 1 model
        // takes the place of any HIGH campaign.
        if (bannerElriFenModel != null) {
            addWarningView(index, bannerElriFenModel);
        } else {
            // Without a rule engine there are no feed items, so no campaign fallback is possible.
            if (feedItems == null) {
                return;
            }

            for (int indx = 0; indx < feedItems.size(); ++indx) {
                Campaign payload;
                {
                    final FeedItemInterface item = feedItems.get(indx);
                    if (item.getPayload() instanceof Campaign) {
                        payload = (Campaign) item.getPayload();
                    } else {
                        payload = null;
                    }
                }
                if (payload != null && payload.getCampaignPriority() == Campaign.CampaignPriority.HIGH) {
                    addWarningView(index, payload);
                    // Stops at the first HIGH campaign, so at most one is shown.
                    break;
                }
            }
        }
    }

    /**
     * Binds the main delegate and the warning, inserts the container at the given position in
     * listLayout, and returns the binding so callers can set the image.
     */
    private ViewHomeHighLevelWarningBinding addWarningView(int index, HomeWarning warning) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        FragmentFeedBinding binder = (FragmentFeedBinding) this.binding;
        ViewHomeHighLevelWarningBinding warningBinding = ViewHomeHighLevelWarningBinding.inflate(inflater, binder.listLayout);
        warningBinding.setDelegate(this.mainDelegate);
        warningBinding.setWarning(warning);
        binder.listLayout.addView(warningBinding.container, index);
        return warningBinding;
    }

    /**
     * Update the normal ElriFen banner if it has changed
     */
    final void refreshElriFenBanner() {
        // Called from onResume, onFeedUpdated and, on the main thread, from
        // elriFenServiceDidUpdate; it needs both an activity and a binding.
        if (this.getActivity() == null) {
            return;
        }
        if (this.binding == null) {
            return;
        }

        // Stored so that elriFenServiceDidUpdate can detect a change in slot 0.
        homeElriFenModel = ElriFenService.sharedInstance.getViewModel(0);
        if (homeElriFenModel != null) {
            // The equality check avoids rebinding the banner and repeating the alert when the
            // model is unchanged.
            if (!homeElriFenModel.equals(((FragmentFeedBinding) this.binding).banner)) {
                this.binding.setBanner(homeElriFenModel);
                this.binding.executePendingBindings();
                if (!TextUtils.isEmpty(homeElriFenModel.getTitle())) {
                    this.showAlert("elrifen_campaign", homeElriFenModel.getTitle());
                }
            }
        } else if (this.ruleEngine == null) {
            // Without a slot 0 model or a rule engine, the current banner is left as it is.
            return;
        } else {
            // Without a ElriFen home model, the first MEDIUM or LOW campaign in feed order
            // becomes the banner. HIGH campaigns go to the warning area instead.
            List<FeedItemInterface> feedItems = this.ruleEngine.feedItems;
            for (int indx = 0; indx < feedItems.size(); indx++) {
                final FeedItemInterface item = feedItems.get(indx);
                boolean useCampaign;
                if (item.getPayload() instanceof Campaign) {
                    Campaign campaignPayload = (Campaign) item.getPayload();
                    useCampaign = (campaignPayload.getCampaignPriority() == Campaign.CampaignPriority.MEDIUM) ||
                            (campaignPayload.getCampaignPriority() == Campaign.CampaignPriority.LOW);
                } else {
                    useCampaign = false;
                }
                if(useCampaign) {
                    Campaign campaign = (Campaign) item.getPayload();
                    // Rebinds and alerts only when the campaign differs from the bound banner; the
                    // loop still stops at the first matching campaign either way.
                    if(campaign != null && !campaign.equals(((FragmentFeedBinding) this.binding).banner)) {
                        this.binding.setBanner(campaign);
                        this.showAlert("elrifen_campaign", campaign.getTitle());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Triggered when the value of one of the ElriFen properties has changed.
     */
    @Override
    public void elriFenServiceDidUpdate() {
        // Compares each slot with the model last read. A change, an appearance or a disappearance
        // triggers a refresh. For example, if slot 1 goes from a model to null, the warnings are
        // rebuilt without that banner.
        ElriFenViewModel bannerModel = ElriFenService.sharedInstance.getViewModel(1);
        boolean refreshBanner = (bannerModel != null && !bannerModel.equals(this.bannerElriFenModel)) ||
                (bannerModel == null && bannerElriFenModel != null);

        ElriFenViewModel homeElriFenModel = ElriFenService.sharedInstance.getViewModel(0);
        boolean isNewHomeModel = homeElriFenModel != null && !homeElriFenModel.equals(this.homeElriFenModel) ||
                (homeElriFenModel == null && this.homeElriFenModel != null);
        if (isNewHomeModel) {
            // The refresh runs on the main thread through AndroidSchedulers.mainThread(), and
            // errors are ignored.
            Observable.just(isNewHomeModel)
                    .a(AndroidSchedulers.mainThread()).subscribe((s) -> {
                this.refreshElriFenBanner();
            }, (e) -> {
            });
        }

        if (refreshBanner) {
            Observable.just(refreshBanner)
                    .a(AndroidSchedulers.mainThread())
                    .subscribe((s) -> {
                        this.refreshWarnings();
                    }, (e) -> {
                    });
        }
    }

    @Override
    public final void onFeedUpdated() {
        // Warnings are refreshed before the banner, and only while the view's binding exists.
        if (this.binding != null) {
            this.refreshWarnings();
            this.refreshElriFenBanner();
        }
    }

    @Override
    public final void onDataReset() {
        // A change to the data reset rule can switch the action text, so the button is updated.
        this.updateActionButton();
    }
}
