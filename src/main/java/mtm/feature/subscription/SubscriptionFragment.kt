/*
 * Drives the subscription overview screen. onCreateView builds the view model and list only when
 * the session has a user, and onResume then subscribes to the view model's state and effect
 * streams and hands it eventSubject as input. List clicks arrive in handleEvent, which navigates,
 * tracks, downloads contract documents, or turns selections and toggles into SubscriptionEvents
 * pushed through eventSubject. Every stream subscription goes into pauseDisposables. viewModel is
 * lateinit and assigned only when a user exists, so onResume repeats that user check before
 * touching it.
 */
package mtm.feature.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.perf.FirebasePerformance

import java.util.ArrayList

import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.service.elrifen.BannerAction
import nl.elmeno.tmobile.my.service.elrifen.doBannerAction

import unnamed.BindingItem
import unnamed.Browser
import unnamed.ClickTracker
import unnamed.DI
import unnamed.Colors
import unnamed.ContractDocument
import unnamed.CrashlyticsLogger
import unnamed.Destination
import unnamed.EmptySubscriptionsDestination
import unnamed.ErrorState
import unnamed.FragmentSubscriptionBinding
import unnamed.HandsetPaymentStatus
import unnamed.ItemAdapter
import unnamed.Layouts
import unnamed.Loading
import unnamed.LocaleManager
import unnamed.NavigationItem
import unnamed.PdfDownloader
import unnamed.PhoneNumber
import io.reactivex.subjects.PublishSubject
import unnamed.RenewalDestination
import unnamed.SelectionAction
import unnamed.SelectionEvent
import unnamed.SimOnlyRenewalDestination
import unnamed.Strings
import unnamed.SubscriptionEvent
import unnamed.SubscriptionViewModel
import unnamed.SubscriptionViewModelFactory
import unnamed.SuccessState
import unnamed.ThuisSubscriptionViewState
import unnamed.ToastMessage
import unnamed.ToggleEvent
import unnamed.TrackedAction
import unnamed.TrackedNavigation
import io.reactivex.rxkotlin.subscribeBy
import unnamed.plusAssign
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity

class SubscriptionFragment : BaseMainFragment<FragmentSubscriptionBinding>() {
    private val analytics = DI.injector().createPageLogger(SubscriptionFragment::class.java)
    private val renewalTracker = DI.injector().createReporter(SubscriptionFragment::class.java)
    private val promptHandler = DI.injector().createReporter(SubscriptionFragment::class.java)
    private val paymentTracker = DI.injector().createClock()
    /**
     * A PublishSubject does not buffer, so events emitted before processInputs subscribes in
     * onResume never reach the view model.
     */
    private val eventSubject = PublishSubject.create<SubscriptionEvent>()
    private val feature = SubscriptionFeature.create()

    private val adapter = ItemAdapter<BindingItem<*, *>>()

    private lateinit var viewModel: SubscriptionViewModel

    override val layoutId = Layouts.fragment_subscription
    override val headerMode = BaseMainFragment.HeaderMode.Both
    override val resultType: BaseMainFragment.ResultType
        get() = BaseMainFragment.ResultType.SUBSCRIPTION

    // Only the clicked item matters; its binding and position are ignored
    private val actionListener: (Any, ViewDataBinding, Int) -> Unit = { event, _, _ ->
        handleEvent(event)
    }

    override val navigationItem: NavigationItem
        get() = NavigationItem.SUBSCRIPTION

    override val screenName: String get() = "abonnement"

    private fun onRefresh() {
        viewModel.refresh()
    }

    /**
     * Dispatches on the runtime type, and events matching no branch, null included, are ignored. A
     * TrackedAction records its tracking first and then recurses on its wrapped action, so any
     * wrapped event type is handled as if clicked directly.
     */
    private fun handleEvent(event: Any?) {
        when (event) {
            is Destination -> {
                // A renewal is tracked before navigating.
                trackRenewal(event)
                // The two boolean arguments after the destination are the same ones passed for
                // TrackedNavigation below.
                navigator.navigate(event, false, true)
            }

            is SelectionAction -> {
                // Selections are not handled locally; the view model receives them through the
                // subject.
                eventSubject.onNext(SelectionEvent(event.selection))
            }

            is BannerAction -> {
                doBannerAction(mainActivity, event, services.analytics, navigator)
            }

            is ContractDocument -> {
                setScreenName("contract")
                services.analytics.trackScreen("contract", false)

                // The loading indicator appears only for a non-null uri, but the download call
                // below runs either way.
                if (event.uri != null) mainActivity?.showLoading()

                // Without a main activity, handleEvent returns here with no download, after the
                // contract screen has already been tracked.
                val handler = PdfDownloader(mainActivity ?: return)

                val uris = arrayOf(event.uri)
                // String interpolation turns a null uri into the text "null" for this argument.
                val callingPackage = "${event.uri}"

                handler.download(
                    uris,
                    event.title,
                    navigator,
                    callingPackage,
                    fileName = event.fileName,
                    headers = ArrayList(),
                    share = false
                )
            }

            is ToastMessage -> {
                Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
            }

            is TrackedNavigation -> {
                promptHandler.track(event.click)
                navigator.navigate(event.destination, false,  true)
            }
            is ClickTracker.Args -> {
                promptHandler.track(event)
            }
            is TrackedAction -> {
                promptHandler.track(event.tracking)
                handleEvent(event.action)
            }
            is Boolean -> {
                // The view model receives the negated value, so a true event becomes
                // ToggleEvent(false).
                eventSubject.onNext(ToggleEvent(!event))
            }
        }
    }

    /**
     * Stops the pull-to-refresh spinner and raises the binding's error flag. Nothing in this class
     * sets the flag back to false.
     */
    private fun showErrorState() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.setIsError(true)
    }

    private fun trackRenewal(event: Destination) {
        // On wide screens only a plain renewal is tracked, by its label; otherwise both renewals
        // are, by label within the overview section. Other destinations are not tracked here.
        if (LocaleManager.isWideScreen()) {
            when(event) {
                is RenewalDestination -> {
                    renewalTracker.track(
                        ClickTracker.Args.Label(LocaleManager.createLocalizedContext(requireContext()).getString(Strings.renewal_now_v2))
						)
                }
            }
        } else {
            // Resolved once up front because both non-wide branches use the overview title as
            // their section.
            val title = LocaleManager.createLocalizedContext(requireContext()).getString(Strings.overview)
            when(event) {
                is RenewalDestination -> {
                    renewalTracker.track(
                        ClickTracker.Args.SectionLabel(title, LocaleManager.createLocalizedContext(requireContext()).getString(Strings.renewable_show_options))
                    )
                }
                is SimOnlyRenewalDestination -> {
                    renewalTracker.track(
                        ClickTracker.Args.SectionLabel(title, LocaleManager.createLocalizedContext(requireContext()).getString(Strings.renewable_sim_only))
                    )
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class inflates the layout and sets up binding, which the code below relies on.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val account = services.session?.user
        // With no session user, viewModel is never assigned; onResume checks the same condition
        // and returns early.
        if (account == null) {
            return emptyView(view)
        }

        view?.let {
            // The provider is scoped to this fragment, so an existing view model is reused and the
            // factory, with its account and VAT flag, runs only when none exists yet.
            viewModel = ViewModelProvider(
                this,
                SubscriptionViewModelFactory(services.session!!.capi.capiResources, account, exVat())
            )[SubscriptionViewModel::class.java]

            binding.recyclerView.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = adapter

            feature.getItemDecoration()?.let {
                binding.recyclerView.addItemDecoration(it)
            }

            binding.swipeRefreshLayout.setColorSchemeResources(Colors.refresh_indicator)
            binding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }
            adapter.listener = actionListener

            binding.appBar.setOnBackClickListener(backClickListener)

            // Shows the selected line's number in national format with spacing; the subtitle is
            // null if there is no line, no number, or parsing yields null.
            binding.appBar.subtitle =
                PhoneNumber.parse(LocaleManager.model.session?.user
			?.selectedLine?.msisdn)
                    ?.format(PhoneNumber.NumberFormat.NATIONAL_WITH_SPACING)
        }

        return view
    }

    override fun onResume() {
        // The trace starts before super.onResume so it covers the whole method, and it is stopped
        // on both the early-return path and the normal path.
        val performanceTrace = FirebasePerformance.startTrace("abonnement")
        super.onResume()
        analytics.trackPageView()

        if (services.session?.user == null) {
            performanceTrace.stop()
            return
        }

        // A stream error goes to handleError, the same as an ErrorState emission.
        pauseDisposables += (viewModel.viewState().subscribeBy(
            ::handleError
        ) { state ->
                when (state) {
                    is Loading -> {
                        showLoading()
                    }
                    is SuccessState -> {
                        hideLoading()
                        // isEmpty is compared to true because it is nullable; null counts as
                        // non-empty and falls through to rendering.
                        if (state.data.isEmpty == true) {
                            // With no subscriptions, the screen is replaced by the
                            // empty-subscriptions destination and the back stack is cleared.
                            navigator.navigate(EmptySubscriptionsDestination(NavigationItem.SUBSCRIPTION), clearBackStack = true)
                        } else {
                            // A Futec home subscription only sets a binding flag and leaves the
                            // adapter's existing items untouched.
                            if (state.data is ThuisSubscriptionViewState && state.data.isFutecSubscription) {
                                binding.setIsFutecSubscription(true)
                            } else {
                                adapter.setItems(state.data.items)
                                // The list jumps back to the top after each successful load,
                                // including refreshes.
                                binding.recyclerView.scrollToPosition(0)
                            }
                        }
                    }
                    is ErrorState -> {
                        handleError(state.error)
                    }
                }
            }
        )

        // Errors on the effects stream are swallowed by the empty handler, so they neither log nor
        // show the error state.
        pauseDisposables += (viewModel.viewEffects().subscribeBy(
            { }
        ) {
                when (it) {
                    is HandsetPaymentStatus -> {
                        hideLoading()

                        // With no redirect url, a failed payment is tracked and the dialog is
                        // shown. Otherwise success is tracked only with a payment id, and the url
                        // opens in the browser either way.
                        if (it.url == null) {
                            // Without a redirect url, the purchase is logged as failed with no
                            // details.
                            paymentTracker.logPurchase(false, null, null)
							
                            activity?.let { feature.showDialog(it) }
                        } else {
                            // Success is logged only when a payment id is present, while the url
                            // opens in the browser whenever it is non-null.
                            it.id?.let { id -> paymentTracker.logPurchase(true, null, id) }
                            mainActivity?.navigator?.navigate(Browser(it.url, false), false)
                        }
                    }
                }
            }
        )
		
        // Subscribing the view model to eventSubject here is what makes clicks from handleEvent
        // effective. Its disposable is tracked with the other two.
        pauseDisposables += (viewModel.processInputs(eventSubject)
        )

        performanceTrace.stop()
    }

    /**
     * Shared by stream errors and ErrorState. It logs to Crashlytics, then clears the spinner and
     * sets the error flag.
     */
    private fun handleError(e:Throwable) {
        CrashlyticsLogger.logError("Subscription", "subscription", e)

        hideLoading()
        showErrorState()
    }

    /**
     * Loading is shown only through the swipe-refresh spinner, so the overrides below drive the
     * same indicator as pull-to-refresh.
     */
    override fun hideLoading() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun showLoading() {
        binding.swipeRefreshLayout.isRefreshing = true
    }
}
