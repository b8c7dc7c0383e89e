/*
 * Main screen of the app: it hosts one content fragment at a time in R.id.contentFragment and a
 * Compose bottom navigation bar, and it answers the host callbacks of the navigator, fragments and
 * payment sheets. showFragment swaps the content fragment and names each back stack entry after a
 * fragment class string; shouldResetToDashboard, popBackStackTo and the pop helpers compare
 * against that name and re-read currentFragment after each pop. Nearly every method reads
 * model.session, and long-running Rx work goes into rxSubs, except the payment upsell stream,
 * which is kept in menuSubscription so it can be disposed on its own. The lifecycle sets the
 * order: onCreate sends the user to login when there is no session and otherwise builds the menu
 * and initial screens; onStart and onStop register and unregister the push receiver; onResume
 * refreshes roaming, pending orders, watch tracking and the upsell.
 */
package nl.elmeno.tmobile.my.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.oblanor.mopinionsdkweb.Oblanor
import com.melvarel.sdk.SMForegroundGcmBroadcastReceiver
import com.melvarel.sdk.SMManager
import com.melvarel.sdk.SMNotificationButton
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.io.File
import nl.elmeno.tmobile.capi.model.request.PaymentCreate
import nl.elmeno.tmobile.capi.model.request.PaymentType
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import mtm.feature.bundle_details.BundleDetailsFragment
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.fragment.main.base.MainFragmentHost
import nl.elmeno.tmobile.my.pdf.PdfUtil
import nl.elmeno.tmobile.my.fragment.main.app2web.App2WebFragment
import nl.elmeno.tmobile.my.roaming.RoamingStrategy
import unnamed.ActivityMainBinding
import unnamed.AppSettingsDestination
import unnamed.FeatureFlags
import unnamed.App2WebConfig
import unnamed.AppSettingDestination
import unnamed.AppTheme
import unnamed.AuthorizationHeader
import unnamed.BackPressHandler
import unnamed.BadgeState
import unnamed.BaseActivity
import unnamed.ContractType
import unnamed.CustomerType
import unnamed.BottomNavItem
import unnamed.BottomNavigationBar
import unnamed.Browser
import unnamed.CapiSession
import unnamed.DialogListener
import unnamed.ListenerHost
import unnamed.CapiUtils
import unnamed.PanelColorScheme
import unnamed.CrashlyticsLogger
import unnamed.DataBundles
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.DashboardDestination
import unnamed.IconHost
import unnamed.Injector
import unnamed.IntentFactory
import unnamed.Invoice
import unnamed.KeyboardVisibilityDetector
import unnamed.FailureDestination
import unnamed.MoreDestination
import unnamed.NavigationDelegate
import unnamed.NavigationHost
import unnamed.NavigationItem
import unnamed.PaymentPopFragment
import unnamed.PaymentPlanDestination
import unnamed.PaymentTermDestination
import unnamed.PostponeDestination
import unnamed.SubscriptionLabel
import unnamed.PackageUtils
import unnamed.PaymentCompletedDestination
import unnamed.PendingOrdersDialog
import unnamed.PlainText
import unnamed.PrepaidBundleStatus
import unnamed.ProgressDialogFragment
import unnamed.Quintuple
import unnamed.R
import unnamed.AppRater
import unnamed.ResourceText
import unnamed.SettingType
import unnamed.SubscriptionSettingsDestination
import unnamed.UserAccount
import unnamed.ThemeColors
import unnamed.UiComponents
import unnamed.WatchAppTracker
import unnamed.WebPageRequest
import unnamed.daysUntil
import unnamed.PriceFormatter
import unnamed.parseDossierLink

/**
 * Implements the host interfaces that the navigator, fragments and payment sheets call back into;
 * the toggle, visibility and readiness answers below come from model.session or from fields of
 * this class.
 */
class MainActivity :
    BaseActivity<ActivityMainBinding>(),
    NavigationDelegate,
    NavigationHost,
    IconHost,
    MainFragmentHost,
    ListenerHost {
    /**
     * Fallback dismissed by the payment listener and by createPayment when the sender is not a
     * PaymentPopFragment.
     */
    private var currentDialog: Dialog? = null
    /**
     * The fragment last placed in R.id.contentFragment. showFragment sets it, and every pop
     * re-reads it from the container; its class string is compared with back stack entry names.
     */
    private var currentFragment: BaseFragment<*, *>? = null
    /**
     * Kept apart from rxSubs so the upsell stream can be disposed on pause, when the More menu
     * leaves the screen, and before each new showPostpaidUpsell.
     */
    private var menuSubscription: Disposable? = null
    /**
     * Set late in onCreate, which returns early when there is no session, so onDestroy has to
     * check isInitialized before using it.
     */
    private lateinit var onDrawListener: ViewTreeObserver.OnDrawListener

    /**
     * Positions of the chat or help item and of the invoices item in the last emitted menu;
     * initMenu refreshes them and uses them as badge targets, and they stay 0 when the menu has no
     * such item.
     */
    private var chatNavIndex = 0
    private var invoicesNavIndex = 0

    /**
     * Supplies the menu stream in initMenu, handles item clicks, and has its visibility flag set
     * next to the bar View's own visibility.
     */
    private val bottomNavRenderer = UiComponents.bottomNavigation()

    private val tracker = Injector.component().createEventLogger(MainActivity::class.java)

    /**
     * Starts domestic and is replaced only by results from autoUpdateRoamingStrategy;
     * currentRoamingStrategy hands out whatever value is current.
     */
    private var roamingStrategy = RoamingStrategy.getDomesticInstance()

    override val navigator = Injector.component().createRequestHandler(this)

    /**
     * Created on first use in onStart, registered there with its own intent filter and
     * unregistered in onStop, so it receives only while the activity is started.
     */
    val notificationReceiver: SMForegroundGcmBroadcastReceiver by lazy {
        SMForegroundGcmBroadcastReceiver(
            this
        )
    }

    override val layoutResId = R.layout.activity_main

    /**
     * Rebuilt from scratch on each menu emission. A BottomNavItem's index is its position in the
     * emitted list with null entries counted, so a click index maps straight back into that list.
     */
    private val navItems: MutableList<BottomNavItem> = ArrayList()

    /**
     * Compose state shared with the bar, so writing a new BadgeState redraws the badges. It holds
     * one badge at a time, which means the invoice alert replaces the chat count.
     */
    private var navigationState: MutableState<BadgeState> = mutableStateOf(BadgeState.None)

    /**
     * Attached to each payment sheet that showPostpaidUpsell shows; a sheet found without it is
     * treated as stale and closed there.
     */
    private val dialogListener: PaymentPopFragment.PaymentPopListener =
        object : PaymentPopFragment.PaymentPopListener {
            override fun onPaymentOptionSelected(
                dialog: Any?,
                secondaryButton: PaymentPopFragment.PaymentOption,
                invoice: SubscriptionLabel?,
            ) {
                // The dialog is dismissed before navigating. A non-PaymentPopFragment sender falls
                // back to currentDialog.
                if (dialog is PaymentPopFragment) dialog.dismiss()
                else currentDialog?.dismiss()

                // Example: SETTLEMENT with a null invoice closes the sheet but navigates nowhere,
                // while POSTPONEMENTS passes the invoice on even when it is null.
                when (secondaryButton) {
                    PaymentPopFragment.PaymentOption.SETTLEMENT -> {
                        invoice?.let { navigator.navigate(PaymentPlanDestination(it)) }
                    }
                    PaymentPopFragment.PaymentOption.INSTALLMENTS -> {
                        navigator.navigate(PaymentTermDestination)
                    }
                    PaymentPopFragment.PaymentOption.POSTPONEMENTS -> {
                        navigator.navigate(PostponeDestination(invoice))
                    }
                    else -> {}
                }
            }

            // createPayment dismisses the sender only after the payment is created, so a failed
            // request leaves the sheet open.
            override fun onInvoiceRequested(dialog: Any?) {
                createPayment(dialog)
            }
        }

    override val context: Context
        get() = this

    /** The bottom sheets (the payment status sheet) read the current session through this. */
    override fun getListener(): DialogListener = object : DialogListener {
        override fun getSession(): CapiSession? = model.session
    }

    /**
     * Pages that open in the app are shown in the web page screen; the others go to the browser.
     */
    override fun openWebPage(request: WebPageRequest) {
        // A request without a URL opens nothing. Because the second showFragment argument is
        // false, no back stack entry is pushed for the screen being left.
        val url = request.url ?: return
        if (request.openInApp) {
            showFragment(
                App2WebFragment.newInstance(App2WebConfig(url, request.title ?: "", hasToolbar = request.showToolbar)),
                false,
                request.addToBackStack,
            )
        } else {
            super.openWebPage(request)
        }
    }

    /**
     * A null account does nothing; otherwise the notification login flow starts with the account's
     * id and the link to open afterwards.
     */
    fun openDossier(
        dossier: UserAccount?,
        destinationInternalLink: String?,
    ) {
        if (dossier == null) return

        // The login opens with that account, then goes on to the link.
        startActivity(
            IntentFactory.createNotificationLoginIntent(
                this,
                dossier.accountIdValue,
                destinationInternalLink,
            ),
        )
    }

    /**
     * Only BaseFragment instances are shown and anything else is ignored. The steps run in order:
     * close a progress dialog that is showing, track the screen, possibly divert to the dashboard,
     * then replace the container. With clearBackstack set and no same-class repeat, the outgoing
     * fragment's class string becomes the back stack entry name that matchesBackStackEntry and
     * popBackStackTo later compare against.
     */
    override fun showFragment(
        fragment: Fragment,
        clearBackstack: Boolean,
        isConfirmFragment: Boolean,
    ) {
        if (fragment is BaseFragment<*, *>) {
            val fragmentManager = supportFragmentManager

            (fragmentManager.findFragmentByTag(ProgressDialogFragment.TAG) as ProgressDialogFragment?)?.let { dialogFragment ->
                dialogFragment.dialog?.let { dialog -> if (dialog.isShowing) dialogFragment.dismissAllowingStateLoss() }
            }

            // Tracking runs before shouldResetToDashboard, so a request that is diverted still
            // counts as a screen view.
            trackScreen(
                isConfirmFragment,
                fragment.screenName,
            )

            // A true result means the dashboard was reached by popping instead, and the requested
            // fragment is never attached.
            if (shouldResetToDashboard(fragmentManager, fragment)) return

            val transaction = fragmentManager.beginTransaction()
            transaction.setBreadCrumbTitle(fragment.screenName)

            // isSameFragment prevents a push when both fragments carry arguments and share a
            // class, so reopening such a screen with new arguments replaces it without adding a
            // second entry.
            if (clearBackstack && !isSameFragment(fragment)) {
                currentFragment?.apply {
                    // Back stack entries are named after the fragment class
                    transaction.addToBackStack(javaClass.toString())
                }
            }
            // Set before commit, which is asynchronous, so for a short time currentFragment can
            // name a fragment that is not yet in the container.
            currentFragment = fragment
            // getCurrentNavigationItem looks the fragment up by this tag.
            transaction.replace(R.id.contentFragment, fragment, "CurrentFragment")
            transaction.commit()

            KeyboardVisibilityDetector.hideKeyboard(binding().root)
        }
    }

    /**
     * Every path ends at the login screen: after 3000 ms when the logging-out dialog could be
     * shown, or at once when DialogBuilder returned null. The boolean is used only for
     * trackScreen. If the dialog was already closed by then, it is not dismissed again.
     */
    private fun showSessionStartDialog(
        session: CapiSession,
        destinationInternalLink: Boolean,
    ) {
        // The session's user is removed and the session cleared before the dialog appears, so
        // nothing can use it during the delay.
        session.removeUser()
        model.session = null
        trackScreen(destinationInternalLink, "start")
        val sessionExpiredDialog = DialogBuilder(null, ResourceText(R.string.logging_out)).show(this)
        if (sessionExpiredDialog != null) {
            Handler().postDelayed(
                {
                    if (sessionExpiredDialog.isShowing) {
                        sessionExpiredDialog.dismiss()
                        startActivity(IntentFactory.createLoginIntent(this))
                    } else {
                        startActivity(IntentFactory.createLoginIntent(this))
                    }
                },
                3000L,
            )
        } else {
            startActivity(IntentFactory.createLoginIntent(this))
        }
    }

    /**
     * Needs at least three entries. Example: with entry names [P, Q, R], a currentFragment of
     * class Q and a new fragment of class R that has no arguments, navigateToDashboard runs and
     * true tells showFragment to stop.
     */
    fun shouldResetToDashboard(
        fragmentManager: FragmentManager,
        fragment: BaseFragment<*, *>,
    ): Boolean {
        if (fragmentManager.backStackEntryCount <= 2) return false

        val fragmentStackBackState =
            fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
        val previousFragmentBackState =
            fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 2)

        if (matchesBackStackEntry(currentFragment, previousFragmentBackState) &&
            matchesEmptyFragment(fragment, fragmentStackBackState)
        ) {
            navigateToDashboard()
            return true
        }
        return false
    }

    fun matchesEmptyFragment(
        fragment: BaseFragment<*, *>,
        backStackEntry: FragmentManager.BackStackEntry,
    ): Boolean {
        // The `!= false` test counts null arguments as empty, so a fragment with no Bundle or an
        // empty one qualifies, and any argument disqualifies it.
        if ((fragment.arguments?.isEmpty) != false) {
            return matchesBackStackEntry(fragment, backStackEntry)
        }
        return false
    }

    /**
     * Compares Class.toString(), which has the form "class a.b.C", the same form showFragment and
     * popBackStackTo use for entry names; a null on either side never matches.
     */
    fun matchesBackStackEntry(
        fragment: BaseFragment<*, *>?,
        backStackEntry: FragmentManager.BackStackEntry?,
    ): Boolean =
        if (fragment != null && backStackEntry != null) {
            fragment.javaClass.toString() == backStackEntry.name
        } else {
            false
        }

    /**
     * A successful pop counts as reaching the dashboard; the dashboard is navigated to directly
     * only when the stack is empty or the pop failed.
     */
    fun navigateToDashboard() {
        if (!popFragmentIfPossible()) {
            navigator.navigate(DashboardDestination, false, true)
        }
    }

    /**
     * The event is logged when the dialog opens, before any choice is made; only the confirm
     * button goes on to removeAccount, and cancel has no action.
     */
    fun showRemoveAccountDialog(showFullDiscard: Boolean) {
        tracker.trackEvent("remove_account")
        DialogBuilder(
            null,
            ResourceText(R.string.remove_account_title),
            ResourceText(R.string.remove_account_message),
            DialogButton(
                PlainText(getString(R.string.remove_account_confirm)),
                onClick = { removeAccount(showFullDiscard) },
            ),
            DialogButton(PlainText(getString(R.string.cancel)), onClick = null),
        ).show(this)
    }

    fun openApp(packageName: String) {
        PackageUtils.openApp(this, packageName)
    }

    /** True when the session has no subscriptions to show, so the empty-subscriptions screen opens. */
    override fun isVisible(): Boolean = model.session?.isNoSubscriptions == true

    /** Set through the navigator's toggle destination; the navigator reads it back as [isActive]. */
    private var toggleEnabled = false

    override fun setEnabled(enabled: Boolean) {
        toggleEnabled = enabled
    }

    override fun isActive(): Boolean = toggleEnabled

    /** True once a session is loaded, so its roaming bundles can be shown. */
    override fun isLoaded(): Boolean = model.session != null

    /** True while the account is blocked; the navigator then opens the one page for that state. */
    override fun isReady(): Boolean = model.session?.user?.isBlocked == true

    /**
     * Answers true when there is no session user, so postpaid mobile is the default.
     */
    fun isPostpaidMobile(): Boolean {
        val dossier = model.session?.user
        return dossier == null || dossier.getSubscriptionType() == UserAccount.SubscriptionLine.SubscriptionType.POSTPAID_MOBILE
    }

    /**
     * Needs the feature flag, a session and more than one line, so a single-line account never
     * gets the switch.
     */
    fun canSwitchDossier(): Boolean {
        val session = model.session
        return FeatureFlags.isLinkedSubscriptionsEnabled() && session != null && session.user.lines.size > 1
    }

    /**
     * Both this and isAdmin answer false when there is no session user.
     */
    fun isOwner(): Boolean = model.session?.user?.hasFullAccess() ?: false

    fun isAdmin(): Boolean = model.session?.user?.isAdministrator() ?: false

    /**
     * Returns an empty string, never null, when there is no session user.
     */
    fun getUserName(): String = model.session?.user?.userName ?: ""

    fun getDossierName(): String? = model.session?.user?.getFormattedName()

    fun onColorSchemeChanged(colorScheme: PanelColorScheme) {
        // No color scheme specific styling in this activity.
    }

    /**
     * The `as?` cast makes this do nothing when fabIcon is not an ImageView.
     */
    override fun setDefaultIcon() {
        (binding().fabIcon as? ImageView)?.setImageResource(
            IconHost.IconTemplate.Default.iconRes,
        )
    }

    /**
     * finish() runs first, so this instance gives way to a new one started with a deep-link intent
     * for the link.
     */
    fun openInternalLink(destinationInternalLink: String) {
        finish()
        startActivity(IntentFactory.createDeepLinkIntent(this, destinationInternalLink, true))
        overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    fun onSessionReady() {
        if (AppRater.shouldShowRating(this)) {
            requestInAppReview()
        }
    }

    /**
     * The review runs in two async steps: requestReviewFlow must succeed before launchReviewFlow
     * gets its ReviewInfo. Only a successful launch is logged, and a failed request is reported as
     * a warning, using a new RuntimeException when the task carries no exception.
     */
    fun requestInAppReview() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnSuccessListener {
                    logEvent("configureInAppRating success", null)
                }
            } else {
                // There was some problem, log the error.
                val exception = task.exception

                if (exception != null) {
                    CrashlyticsLogger.warn("Rating", exception.message, exception)
                } else {
                    CrashlyticsLogger.warn(
                        "Rating",
                        "Unknown error",
                        RuntimeException("Unknown error requesting in-app rating"),
                    )
                }
            }
        }
    }

    /**
     * Only a true value acts, replacing this activity with the blocked screen; false does nothing.
     */
    override fun blockedCallback(): Consumer<Boolean> = Consumer { blocked ->
        if (blocked) {
            trackScreen(false, "geblokkeerd")
            startActivity(IntentFactory.createBlockedIntent(this, true))

            finish()
        }
    }

    override fun currentRoamingStrategy(): RoamingStrategy = roamingStrategy

    /**
     * Reads the container by the tag showFragment uses, so it sees the committed fragment rather
     * than currentFragment; it returns null for fragments that are not main fragments.
     */
    fun getCurrentNavigationItem(): NavigationItem? {
        val fragment = supportFragmentManager.findFragmentByTag("CurrentFragment")
        return if (fragment is BaseMainFragment<*>) fragment.navigationItem else null
    }

    /** Clears the whole back stack, so a link opened next starts from the root screen. */
    fun resetNavigation() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // Popping by the id of entry 0 with INCLUSIVE removes that entry and everything above
            // it.
            supportFragmentManager.popBackStackImmediate(
                supportFragmentManager.getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE,
            )
        }
    }

    /**
     * Schedules a pop of only the top entry, and it runs later, unlike the popBackStackImmediate
     * calls elsewhere.
     */
    fun popBackStackAll() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Returns whether anything was popped. The fragment left in the container is then cast without
     * a null check, so this expects a BaseFragment to remain in R.id.contentFragment.
     */
    fun popBackStackTo(targetFragmentClass: Class<*>): Boolean {
        val result = supportFragmentManager.popBackStackImmediate(
            // Back stack entries are named after the fragment class
            targetFragmentClass.toString(),
            // Inclusive means it will also remove the target fragment
            FragmentManager.POP_BACK_STACK_INCLUSIVE,
        )
        currentFragment = supportFragmentManager.findFragmentById(R.id.contentFragment) as BaseFragment<*, *>
        return result
    }

    /**
     * Back navigation is tracked on every call, even when the stack is empty and nothing is
     * popped. The result is true only when popBackStackImmediate ran without throwing, which it
     * does once the activity's state has been saved.
     */
    fun popFragmentIfPossible(): Boolean {
        var result = false
        val fragmentManager = supportFragmentManager
        BaseActivity.trackBackNavigation(fragmentManager, model.analytics)
        if (fragmentManager.backStackEntryCount > 0) {
            try {
                fragmentManager.popBackStackImmediate()

                // Restore current fragment
                currentFragment = fragmentManager.findFragmentById(R.id.contentFragment)
                    as BaseFragment<*, *>?
                result = true
            } catch (e: IllegalStateException) {
                // Nothing could be popped; report that to the caller.
            }
        }
        return result
    }

    /**
     * Both fragments need non-empty arguments and the same class. A fragment without arguments
     * never counts as the same, so two bare fragments of one class each push an entry.
     */
    fun isSameFragment(nextFragment: BaseFragment<*, *>?): Boolean {
        val fragment = currentFragment
        if (fragment != null && nextFragment != null) {
            if (fragment.arguments?.isEmpty == false &&
                nextFragment.arguments?.isEmpty == false &&
                (fragment.javaClass == nextFragment.javaClass)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * The profile event is logged even when there is no session. Notifications are turned off only
     * for users who receive them, and this happens before the sign-out in handleAccountRefresh.
     */
    private fun removeAccount(showFullDiscard: Boolean) {
        val bundle = Bundle()
        bundle.putString("profile_change", "account_removed")
        logEvent("profile_update", bundle)
        val session = model.session ?: return
        if (session.user.isReceivePushNotifications) {
            Injector.component().createAuthProvider().disableNotifications(session)
        }

        handleAccountRefresh(showFullDiscard)
    }

    /**
     * showFullDiscard is passed on only as showSessionStartDialog's tracking flag. An observable
     * that completes without emitting shows no dialog and leaves the session in place.
     */
    fun handleAccountRefresh(showFullDiscard: Boolean) {
        val session = model.session ?: return

        // The session's token is signed out at the API; the dialog follows its answer or failure.
        session.getCapi().capiCache.logout
            .post(AuthorizationHeader(CapiUtils.authorizationHeader(session.user.capiToken)))
            .let { observable ->
                rxSubs += observable.subscribeBy(
                    onError = { showSessionStartDialog(session, showFullDiscard) },
                    onNext = { showSessionStartDialog(session, showFullDiscard) },
                )
            }
    }

    private fun handleDeepLink(destinationInternalLink: String) {
        // If the link names a line of the current account, that line is selected in place.
        // Otherwise the app switches to the stored account that holds the line. A number that no
        // stored account holds does nothing, and a failed lookup falls back to plain navigation.
        val internalLink = parseDossierLink(destinationInternalLink)
        // A null parse result goes straight to plain navigation without any account lookup.
        if (internalLink != null) {
            rxSubs += Injector.component()
                .createConfigProvider()
                .findByMsisdn(internalLink)
                .subscribeBy(
                    onError = {
                        navigator.navigateToUrl(destinationInternalLink)
                    },
                    onSuccess = { dossiersOptional ->
                        val dossierPack: UserAccount.SubscriptionLine? =
                            dossiersOptional.get()?.lines?.firstOrNull { it.msisdn == internalLink }

                        if (dossierPack != null) {
                            // containsPack is null when there is no session user, which also leads
                            // to switching accounts through openDossier.
                            val containsPack: Boolean? =
                                model
                                    .session
                                    ?.user
                                    ?.lines
                                    ?.any { pack -> pack.linkId.equals(dossierPack.linkId) }

                            if (containsPack == true) {
                                // The line is selected before navigating, so the link opens
                                // against it.
                                model.session?.onSubscriptionSelected(this, model.isCapiDisabled, dossierPack.linkId)
                                navigator.navigateToUrl(destinationInternalLink)
                            } else {
                                openDossier(dossiersOptional.get(), destinationInternalLink)
                            }
                        }
                    },
                )
        } else {
            navigator.navigateToUrl(destinationInternalLink)
        }
    }

    /**
     * Insets are requested again only when they are turned on; turning them off just stops the
     * root from fitting system windows.
     */
    fun updateSystemBars(applyInsets: Boolean) {
        binding().root.fitsSystemWindows = applyInsets
        if (applyInsets) {
            binding().root.requestApplyInsets()
        }
    }

    /**
     * The View visibility and the renderer's own flag are both set here and in hideNavigationBar,
     * so the two stay in step.
     */
    fun showBottomNav() {
        binding().bottomNavigation.visibility = View.VISIBLE

        bottomNavRenderer.setVisible(binding(), true)
    }

    fun hideNavigationBar() {
        binding().bottomNavigation.visibility = View.GONE

        bottomNavRenderer.setVisible(binding(), false)
    }

    fun showBottomNavigation() = showBottomNav()

    fun hideBottomNavigation() = hideNavigationBar()

    /** Shows the bottom navigation when [visible], hides it otherwise. */
    fun renderBottomNavigation(visible: Boolean) = if (visible) showBottomNav() else hideNavigationBar()

    /** True while a document opened from a screen is being fetched, so the screen is not reloaded. */
    var openingDocument = false

    /** Shows the progress dialog; the next screen shown dismisses it. */
    fun showLoading() {
        // The tag lookup stops a second progress dialog from being added on top of one that
        // already exists.
        if (supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG) == null) {
            ProgressDialogFragment().show(supportFragmentManager, ProgressDialogFragment.TAG)
        }
    }

    fun showProgress() = showLoading()

    /**
     * Order matters here: the login redirect comes before any menu or navigation work. The
     * dashboard is navigated to first so the extras below place their screens on top of it, and
     * each extra is removed after use. The saved-state check limits the redirect and the extras to
     * the first creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a session there is nothing to show, so start over.
        if (savedInstanceState == null && model.session == null) {
            startActivity(IntentFactory.createLoginIntent(this))
            finish()
            return
        }

        setSupportActionBar(null)

        // The bar is built on every creation, restores included, before any navigation.
        initMenu()

        val appProvider = Injector
        appProvider.component().createScheduler().registerShortcuts(applicationContext)

        if (savedInstanceState == null) {
            navigator.navigate(
                DashboardDestination,
                true,
                false,
            )

            // Check all the defined extras
            if (intent.hasExtra("key_show_my_account") &&
                intent.getBooleanExtra("key_show_my_account", false)
            ) {
                navigator.navigate(MoreDestination, false, true)
                navigator.navigate(DashboardDestination, true)
                intent.removeExtra("key_show_my_account")
            }

            // FLAG_TRANSLUCENT_STATUS is cleared for the settings screens, which match the two
            // class names that onDrawListener leaves uncoloured.
            if (intent.hasExtra("key_show_app_settings")) {
                navigator.navigate(MoreDestination, false, true)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                navigator.navigate(AppSettingsDestination, true)
                intent.removeExtra("key_show_app_settings")
            }

            if (intent.hasExtra("key_show_detailed_app_settings")) {
                navigator.navigate(MoreDestination, false, true)
                navigator.navigate(AppSettingsDestination, true)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                navigator.navigate(AppSettingDestination(SettingType.THEME_SETTING), true)
                intent.removeExtra("key_show_detailed_app_settings")
            }
            // The destination travels as a Parcelable extra; when it is missing, only More is
            // shown.
            if (intent.hasExtra("key_show_subscription_Settings")) {
                navigator.navigate(MoreDestination, true, true)
                val param: SubscriptionSettingsDestination? =
                    intent.getParcelableExtra("key_show_subscription_Settings")
                param?.let {
                    navigator.navigate(it, true)
                }
                intent.removeExtra("key_show_subscription_Settings")
            }

            if (intent.hasExtra("key_show_dashboard")) {
                navigator.navigate(DashboardDestination, true, true)
                intent.removeExtra("key_show_dashboard")
            }
        }

        // Preferences are initialized on every creation, restores included, unless already done.
        if (!appProvider.component().preferences().isInitialized()) {
            appProvider.component().preferences().initialize()
        }

        // The deep link is handled on every creation, and its extra is removed so later reads of
        // this intent do not find it.
        val fromInternalLink = intent.getBooleanExtra("INTERNAL_LINK", false)
        val destinationInternalLink = intent.getStringExtra("DEEP_LINK_ADDRESS")

        destinationInternalLink?.let {
            navigator.navigateToUrl(it, fromInternalLink)
        }
        intent.removeExtra("DEEP_LINK_ADDRESS")

        model.notificationButton = null
        val appShortcutId = intent.getStringExtra("app_shortcut")
        val session = model.session
        // Pins the shortcut named by the launch intent when the scheduler allows it for the user's
        // subscription type; without a session nothing is pinned.
        if (session != null && appProvider.component().createScheduler().canPinShortcut(appShortcutId, session.user.getSubscriptionType())) {
            appProvider.component().createScheduler().pinShortcut(this, appShortcutId)
        }

        // Runs before every draw, so the status bar colour is applied again each frame and
        // overrides any colour a fragment sets, except on the two settings screens matched by
        // class name string. Renaming or moving those classes changes the match.
        onDrawListener = ViewTreeObserver.OnDrawListener {
            val fragment = currentFragment
            if (fragment != null &&
                fragment.javaClass.name != "mtm.feature.more.AppSettingsFragment" &&
                fragment.javaClass.name != "mtm.feature.more.DetailedAppSettingFragment"
            ) {
                window.statusBarColor = ThemeColors.statusBarColor(this)
            }
        }

        binding().root.viewTreeObserver.addOnDrawListener(onDrawListener)
    }

    override fun setIconTemplate(fabButtonTemplate: IconHost.IconTemplate) {
        (binding().fabIcon as? ImageView)?.setImageResource(
            fabButtonTemplate.iconRes,
        )
    }

    /**
     * Registration here pairs with unregisterReceiver in onStop. The click observer uses this
     * activity as its lifecycle owner and treats each clicked button's value as a deep link;
     * onNewIntent runs the same message check for intents that arrive while the activity is
     * running.
     */
    override fun onStart() {
        super.onStart()

        registerReceiver(
            notificationReceiver,
            notificationReceiver.intentFilter,
        )

        // Clicking on a Melvarel button
        val sMCMSManager = SMManager.getInstance()
        sMCMSManager.getObserverManager()
            .observeClickedButton(
                this,
                object : Observer<SMNotificationButton> {
                    override fun onChanged(button: SMNotificationButton) {
                        handleDeepLink(button.value)
                    }
                },
            )

        // Check if we received anything
        sMCMSManager.checkAndDisplayMessage(intent, this)
    }

    override fun onStop() {
        super.onStop()

        unregisterReceiver(notificationReceiver)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Nothing here runs without a session. The order is roaming lookup, the pending orders dialog,
     * watch tracking, and the upsell when the network client enables the popup.
     */
    override fun onResume() {
        super.onResume()

        if (model.session == null) return

        autoUpdateRoamingStrategy()

        showPendingDialog()

        checkWatchApp()

        if (Injector.component().createNetworkClient().isInvoicePaymentPopupEnabled) {
            showPostpaidUpsell()
        }
    }

    /**
     * Only menuSubscription is disposed here, so the next onResume can start a fresh upsell check.
     */
    override fun onPause() {
        menuSubscription?.dispose()
        super.onPause()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Each of these four request codes maps to a PDF path from PdfUtil.buildPdfPath, and
            // the file is deleted when the viewer returns, whatever the result code.
            2354 -> File(PdfUtil.buildPdfPath(this, "invoice")).delete()
            2355 -> File(PdfUtil.buildPdfPath(this, "invoice_specification")).delete()
            8209 -> File(PdfUtil.buildPdfPath(this, "apptoweb")).delete()
            3443 -> File(PdfUtil.buildPdfPath(this, "tmobilecontract")).delete()
            // Result 2879 shows the connected dialog; any other result for a user who is not
            // identified clears the pending identification flag and saves the user.
            4462 -> {
                val session = model.session
                if (resultCode == 2879) {
                    DialogBuilder(
                        null,
                        ResourceText(R.string.auth_connected_title),
                        ResourceText(R.string.auth_connected_message),
                    ).show(this)?.setCancelable(true)
                } else if (session != null && !session.user.isIdentified) {
                    session.user.setIdentificationPending(false)
                    session.saveUser()
                }
            }
            6464 -> {
                // Success means RESULT_OK or 4. The top entry is popped before the completion
                // screen opens.
                if (isSuccessfulResult(resultCode)) {
                    supportFragmentManager.popBackStackImmediate()
                    navigator.navigate(PaymentCompletedDestination)
                }
            }
            else -> {}
        }
    }

    /**
     * Posts a bill payment. On success the status is set true with the new id, the selected
     * customer id is stored, the sheet is dismissed, and the payment URL opens through the Browser
     * destination. On failure only the status is set false, and the sheet stays open.
     */
    private fun createPayment(o: Any?) {
        val session = model.session ?: return
        rxSubs += session
            .getCapi()
            .capiCache
            .paymentCreate
            .post(
                PaymentCreate(0, PaymentType.MTM_BILL_PAYMENT, null, null, null),
            )
            .subscribeBy(
                onError = {
                    Injector.component().paymentStatus().update(false, null, null)
                },
                onNext = { paymentCreated ->
                    val appProvider = Injector
                    appProvider
                        .component()
                        .paymentStatus()
                        .update(true, null, paymentCreated.id)
                    appProvider
                        .component()
                        .preferences()
                        .setPaymentDossierNumber(
                            model
                                .session
                                ?.user
                                ?.selectedCustomerId,
                        )

                    if (o is PaymentPopFragment) o.dismiss()
                    else currentDialog?.dismiss()

                    navigator.navigate(
                        Browser(paymentCreated.url, false, false),
                        true,
                    )
                },
            )
    }

    /**
     * getIntent() is not replaced here, so onStart later still reads the intent the activity was
     * launched with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        SMManager.getInstance().checkAndDisplayMessage(intent, this)
    }

    /**
     * For each menu emission the bar is shown, navItems and the badge indexes are rebuilt and the
     * bar is redrawn; then the chat count is fetched and badged, and then the invoice alert is
     * fetched. Because flatMap chains both lookups to every emission, each menu update reads both
     * again. Null entries are skipped but still use up an index.
     */
    fun initMenu(showPostpaidMenu: Boolean = false) {
        val menu = bottomNavRenderer.menu(model)
        rxSubs += menu.items(showPostpaidMenu)
            .doOnNext {
                bottomNavRenderer.setVisible(binding(), true)
            }
            .doOnNext { list ->
                if (list != null) {
                    navItems.clear()
                    list.forEachIndexed { index, navigationItem ->
                        if (navigationItem != null) {
                            // CHAT and HELP share one slot, and whichever comes later in the list
                            // keeps the index.
                            if (navigationItem.name == NavigationItem.CHAT.name ||
                                navigationItem.name == NavigationItem.HELP.name
                            ) {
                                chatNavIndex = index
                            }
                            if (navigationItem.name == NavigationItem.INVOICES.name) {
                                invoicesNavIndex = index
                            }
                            navItems.add(
                                BottomNavItem(
                                    index,
                                    getString(navigationItem.titleId),
                                    navigationItem.icon,
                                    navigationItem.selectedIcon,
                                    contentDescription = getString(navigationItem.titleId),
                                ),
                            )
                        }
                    }
                    // The full list, null entries included, is passed alongside navItems so that a
                    // click index maps back to its NavigationItem.
                    showBottomNavigationView(list, navItems, navigationState)
                }
            }
            .flatMap { menu.chatBadgeCount() }
            .flatMap { count ->
                navigationState.value = BadgeState.Badge(chatNavIndex, count.toString())
                // Example: a count of 3 for a chat item at index 2 gives Badge(2, "3"); a later
                // true alert replaces it with Badge(invoicesNavIndex, "!").
                menu.hasInvoiceAlert()
            }
            .subscribe(
                { hasAlert ->
                    if (hasAlert == true) {
                        navigationState.value = BadgeState.Badge(invoicesNavIndex, "!")
                    }
                },
                { CrashlyticsLogger.warn("BottomNav", it.message, it) },
            )
    }

    fun refreshMenu(showPostpaidMenu: Boolean) {
        initMenu(showPostpaidMenu)
    }

    /** Reads the bar's badges again (the chat's unread count and the invoice alert), as after an invoice's document came in. */
    fun refreshData() = initMenu()

    /** The More menu opened the subscription: the bar marks its item. */
    fun onSubscriptionSelected() = selectNavigationItem(NavigationItem.SUBSCRIPTION)

    /** The More menu left the screen: the upsell's subscription is dropped, as when the activity pauses. */
    fun onMoreMenuPaused() {
        menuSubscription?.dispose()
    }

    fun selectNavigationItem(navigationItem: NavigationItem) {
        // Intentionally empty.
    }

    /**
     * setContent replaces the Compose content on each call, so the bar is rebuilt with the new
     * items, while the shared state object carries later badge writes into the new bar. A null
     * NavigationItem at the clicked index is ignored.
     */
    private fun showBottomNavigationView(
        navigationItems: List<NavigationItem?>,
        items: List<BottomNavItem>,
        state: MutableState<BadgeState>,
    ) {
        binding().bottomNavigation.setContent {
            AppTheme {
                BottomNavigationBar(
                    items,
                    { index ->
                        navigationItems[index]?.let { bottomNavRenderer.onItemSelected(this@MainActivity, it) }
                    },
                    state,
                )
            }
        }
    }

    fun isSuccessfulResult(resultCode: Int): Boolean =
        resultCode == RESULT_OK ||
            resultCode == 4

    fun autoUpdateRoamingStrategy() {
        val session = model.session ?: return

        // Roaming is only looked up when linked subscriptions are disabled. Otherwise roamingStrategy
        // keeps its last value, initially domestic.
        if (!FeatureFlags.isLinkedSubscriptionsEnabled()) {
            // Postpaid customers are followed through their data bundles and everyone else through
            // the prepaid bundle status; each emission maps to a new strategy, so roamingStrategy
            // follows the bundle stream.
            rxSubs += session
                .getCapi()
                .capiManager
                .customer
                .get()
                .flatMap { customer ->
                    if (customer.isPostpaid()) {
                        session.getCapi().capiManager.dataBundles.asObservable().map { dataBundle ->
                            updateRoamingStrategy(dataBundle)
                        }
                    } else {
                        session.getCapi().capiManager.prepaidBundleStatus.asObservable().map { prepaidBundleStatus ->
                            updateRoamingStrategy(null, prepaidBundleStatus)
                        }
                    }
                }.subscribeBy(
                    onError = { CrashlyticsLogger.logError("RoamingStrategy", it.message, it) },
                    onNext = { strategy -> roamingStrategy = strategy },
                )
        }
    }

    /**
     * Only an active roaming flag yields a roaming strategy. Postpaid passes the bundle's
     * unlimited flag, and prepaid always passes false. Example: prepaid status with roaming active
     * in zone Z gives roaming(this, Z, false); any non-null dataBundle means the prepaid status is
     * not checked. If the session is gone when a bundle arrives, this is recorded and the answer
     * is domestic.
     */
    private fun updateRoamingStrategy(
        dataBundle: DataBundles?,
        prepaidBundleStatus: PrepaidBundleStatus? = null,
    ): RoamingStrategy {
        model.session ?: run {
            FirebaseCrashlytics
                .getInstance()
                .recordException(
                    RuntimeException("Session null when calling updateRoamingStrategy"),
                )
            return RoamingStrategy.getDomesticInstance()
        }

        return when {
            dataBundle != null && dataBundle.isRoamingActive -> RoamingStrategy.roaming(
                this,
                dataBundle.zone,
                dataBundle.isUnlimited,
            )
            dataBundle == null && prepaidBundleStatus != null && prepaidBundleStatus.isRoamingActive -> RoamingStrategy.roaming(
                this,
                prepaidBundleStatus.zone,
                false,
            )
            else -> RoamingStrategy.getDomesticInstance()
        }
    }

    /**
     * Disposes the previous upsell stream first, so only one check is live at a time; when
     * currentFragment is null it falls back to the fragment in the container.
     */
    fun showPostpaidUpsell() {
        try {
            menuSubscription?.dispose()

            var fragment: BaseFragment<*, *>? = currentFragment
            if (fragment == null) {
                fragment = supportFragmentManager.findFragmentById(R.id.contentFragment) as BaseFragment<*, *>
            }

            // The upsell is only considered outside main fragments or on the dashboard, and only
            // for consumer postpaid dossiers. The navigator's dashboard is BundleDetailsFragment.
            if (fragment !is BaseMainFragment<*> || fragment.screenName == "dashboard" || fragment is BundleDetailsFragment) {
                // Returns before making any request when the contract is not postpaid or the
                // selected line's customer is not a consumer.
                val billingAccount = model.session?.user?.contractType
                if (billingAccount != ContractType.POSTPAID) return

                val maskingSegment = model.session?.user?.selectedLine?.customerType
                if (maskingSegment != CustomerType.CONSUMER) return

                val session = model.session ?: return
                // combineLatest waits until each of the five sources has emitted once, then emits
                // on every later change with the latest value of all five, destructured in this
                // order.
                val observable =
                    Observable.combineLatest(
                        session.api().data.accountStatus.get(),
                        session.api().data.paymentTerm.get(),
                        session.api().data.openBalance.get(),
                        session.api().data.paymentArrangement.get(),
                        session.api().data.noticeStatus.get(),
                        ::Quintuple,
                    )

                menuSubscription = observable.subscribeBy(
                    onError = { throwable -> CrashlyticsLogger.logError(TAG, "", throwable) },
                    onNext = { (_, paymentTerm, openBalance, paymentArrangement, notice) ->
                        try {
                            if (daysUntil(paymentArrangement?.dueDate) < 0) {
                                openBalance.isPaid
                            }

                            // Example: 12 days overdue with 25.00 unpaid qualifies; 9 days
                            // overdue, a zero amount or a paid balance does not.
                            if (paymentTerm.daysOverdue >= 10 &&
                                openBalance.amount > 0 &&
                                !openBalance.isPaid
                            ) {
                                // The sheet already shown is taken up again; one brought back with
                                // a recreated activity has lost its amount and listener, so it is
                                // closed for a new one. The isAdded check keeps repeated emissions
                                // from showing it twice.
                                val sheets = supportFragmentManager.fragments.filterIsInstance<PaymentPopFragment>()
                                sheets.filter { it.listener == null }.forEach { it.dismissAllowingStateLoss() }
                                val upsellDialog = sheets.firstOrNull { it.listener != null } ?: PaymentPopFragment()
                                // The sheet is also held back while a notice needs confirmation,
                                // while the upsell state is blocked, or when the user has upsell
                                // disabled.
                                if (!upsellDialog.isAdded &&
                                    !notice.isConfirmationRequired &&
                                    !Injector.component().upsellState().isBlocked()
                                ) {
                                    val dossier = model.session?.user
                                    if (dossier != null && !dossier.isUpsellDisabled) {
                                        val title = PaymentPopFragment.PaymentOption.findByEligibility(
                                            paymentArrangement.status,
                                            openBalance.invoiceType,
                                        )
                                        // findByEligibility can return null, and the sheet then
                                        // gets no button text.
                                        upsellDialog.buttonTextProvider = title?.let { ResourceText(it) }
                                        upsellDialog.textProvider = PlainText(PriceFormatter.formatAmount(openBalance.amount))
                                        upsellDialog.overdueDays = paymentTerm.daysOverdue
                                        upsellDialog.listener = dialogListener
                                        // No tag is given; the sheet is found again by its type
                                        // through supportFragmentManager.fragments.
                                        upsellDialog.show(supportFragmentManager, null)
                                    }
                                }
                            }
                        } catch (e: IllegalStateException) {
                            CrashlyticsLogger.logError(TAG, "", e)
                        }
                    },
                )
            }
        } catch (e: Exception) {
            CrashlyticsLogger.logError(TAG, "", e)
        }
    }

    fun checkWatchApp() {
        // has_watch is set on every resume from whether the companion package is installed;
        // without that package, uses_watch_app is set negative and WatchAppTracker is skipped.
        val hasCompanionDeviceApp = PackageUtils.isInstalled(this, "com.google.android.wearable.app")

        val value = if (hasCompanionDeviceApp) {
            "positive"
        } else {
            "negative"
        }

        model.analytics.setUserProperty("has_watch", value)

        if (!hasCompanionDeviceApp) {
            model.analytics.setUserProperty("uses_watch_app", "negative")
            return
        }

        WatchAppTracker(
            context,
            model,
        ).track()
    }

    override fun onBackPressed() {
        // currentFragment may be null, and null is not a BackPressHandler. A fragment whose
        // handleBackPress() returns true consumes the press.
        currentFragment.apply {
            if (this !is BackPressHandler ||
                !handleBackPress()
            ) {
                // The default back handling, which finishes the activity, runs only when no entry
                // could be popped; an IllegalStateException from either step is recorded instead
                // of thrown.
                try {
                    if (!popFragmentIfPossible()) {
                        super.onBackPressed()
                    }
                } catch (e: IllegalStateException) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(e)
                }
            }
        }
    }

    fun showPendingDialog() {
        // Shown on each resume while the session user has pending orders; a null or empty list
        // shows nothing.
        model.session?.let { session ->
            if (!session.user.pendingOrders.isNullOrEmpty()) {
                PendingOrdersDialog.newInstance().show(supportFragmentManager, null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            // The listener is unset when onCreate returned early for a missing session; failures
            // while removing it are logged instead of thrown.
            if (this::onDrawListener.isInitialized) {
                binding().root.viewTreeObserver.removeOnDrawListener(onDrawListener)
            }
        } catch (e: Exception) {
            CrashlyticsLogger.logError(TAG, "", e)
        }
    }

    /**
     * Restarts with the same intent, which still carries any extras that onCreate did not remove.
     */
    fun restart() {
        finish()
        startActivity(intent)
        overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    /**
     * A form key is passed on both when hasForm is true and when a key is present without it. Only
     * when neither holds is a warning logged and the feedback failure screen opened.
     */
    override fun createFeedbackListener(oblanor: Oblanor): Oblanor.a =
        Oblanor.a { hasForm, _, formKey, _ ->
            if (hasForm) {
                oblanor.S(formKey)
            } else if (formKey != null) {
                oblanor.S(formKey)
            } else {
                CrashlyticsLogger.warn(TAG, "No Feedback form was found")
                navigator.navigate(
                    FailureDestination(
                        ResourceText(R.string.feedback_unavailable_message),
                        ResourceText(R.string.feedback_unavailable_title),
                        "feedback",
                    ),
                    false,
                    true,
                )
            }
        }

    /**
     * Logs the same event as removeAccount, with the given change as profile_change.
     */
    override fun onProfileUpdated(update: String) {
        val bundle = Bundle()
        bundle.putString("profile_change", update)
        logEvent("profile_update", bundle)
    }

    companion object {
        private const val TAG = "MainActivity"
    }
}
