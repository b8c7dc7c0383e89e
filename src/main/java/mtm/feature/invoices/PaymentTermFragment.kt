/*
 * Shows the list of payment term options and lets the user pick one and continue to the
 * confirmation screen. Item clicks and the continue button become PaymentTermsState inputs, which
 * the view model consumes through processInputs. State updates toggle the loader and replace the
 * list, and they feed a non-empty selection back in as input. A ShowPaymentPlans effect with terms
 * opens the confirmation destination with those terms.
 */
package mtm.feature.invoices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.view.header.AppBar
import unnamed.BindingItem
import unnamed.ClickTracker
import unnamed.DI
import unnamed.Destination
import unnamed.ItemAdapter
import unnamed.ItemListener
import unnamed.Loading
import unnamed.AccountListDestination
import unnamed.PaymentTermConfirmationDestination
import unnamed.PaymentTermViewModelFactory
import unnamed.PaymentTermsBinding
import unnamed.SuccessState
import unnamed.ShowPaymentPlans
import unnamed.dutchContext
import io.reactivex.subjects.PublishSubject
import unnamed.plusAssign
import unnamed.ViewUtils
import io.reactivex.rxkotlin.subscribeBy

class PaymentTermFragment : BaseMainFragment<PaymentTermsBinding>() {

    private lateinit var paymentTermViewModel: InvoicesViewModel

    private val tracker = DI.injector().createPageLogger(this::class.java)
    private val trackingEvents: ClickTracker = DI.injector().createReporter(this::class.java)
    private val analytics: ItemListener = DI.injector().createTracker(this::class.java)

    private val inputSubject = PublishSubject.create<PaymentTermsState>()

    private val avatarClickListener = View.OnClickListener { navigator.navigation().navigateTo(AccountListDestination) }
    private val adapter = ItemAdapter<BindingItem<*, *>>()

    init {
        // SelectedPaymentTermState is a PaymentTermsState, and when takes the first matching
        // branch. Because the specific branch comes first, only selections are click-tracked,
        // using the lowercased select value, before being forwarded. Items that are neither a
        // Destination nor a PaymentTermsState are ignored.
        adapter.listener = { item, _, _ ->
            when (item) {
                is Destination -> rootNavigator?.mainNavigation()?.navigateTo(item, false)
                is PaymentTermsState.SelectedPaymentTermState -> {
                    trackingEvents.trackClick(ClickTracker.Event.Selected(item.select.lowercase()))
                    inputSubject.onNext(item)
                }
                is PaymentTermsState -> inputSubject.onNext(item)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = super.onCreateView(inflater, container, savedInstanceState)

        if (fragmentView != null) {
            // Unlike the confirmation screen, the factory gets the api's resources rather than the
            // api itself. The call still throws if there is no session.
            paymentTermViewModel = ViewModelProvider(
                this,
                PaymentTermViewModelFactory(
                    checkNotNull(session) { "Session is null" }.api().resources,
                )
            ).get(InvoicesViewModel::class.java)

            // Set up the list
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = adapter
            binding.setMessage(titleText)

            // Set up the app bar
            binding.root.findViewById<AppBar>(R.id.appbar).apply {
                setOnAvatarClickListener(avatarClickListener)
                setOnBackClickListener(backClickListener)
            }
            binding.button.setOnClickListener {
                analytics.onItemSwipe(ItemListener.ListItem.Item(requireContext().dutchContext().getString(R.string.choose_payment_terms_continue).lowercase()))
                // Continue sends PaymentTermsState.Initial, which carries no selection of its own.
                inputSubject.onNext(PaymentTermsState.Initial)
            }
        }

        return fragmentView
    }

    override fun onResume() {
        super.onResume()

        // Track screen
        tracker.trackPageView()

        if (session == null) {
            return
        }

        // Update UI based on state
        autoDispose += paymentTermViewModel.viewState().subscribeBy(
            onError = { setLoaderVisible(false) },
            onNext = { state ->
                when (state) {
                    is Loading -> setLoaderVisible(true)
                    is SuccessState -> {
                        setLoaderVisible(false)
                        // A non-empty select value is sent back as input together with its plans.
                        // An empty select sends nothing.
                        if (state.data.select.isNotEmpty()) {
                            inputSubject.onNext(
                                PaymentTermsState.SelectedPaymentTermState(state.data.select, state.data.plans)
                            )
                        }

                        // An empty list leaves the current items in place rather than clearing
                        // them.
                        if (state.data.list.isEmpty().not()) {
                            adapter.setItems(state.data.list)
                        }
                    }
                    else -> setLoaderVisible(false)
                }
            }
        )

        autoDispose += paymentTermViewModel.viewEffects().subscribeBy(
            onError = { },
            onNext = { navigationEvent ->
                if (navigationEvent is ShowPaymentPlans) {
                    if (navigationEvent.terms != null) {
                        navigator.navigation().navigateTo(PaymentTermConfirmationDestination(navigationEvent.terms))
                    }
                }
            }
        )

        // Connect input callbacks
        autoDispose += paymentTermViewModel.processInputs(inputSubject)
    }

    /**
     * Sets the loader visibility
     */
    private fun setLoaderVisible(show: Boolean) {
        ViewUtils.setVisible(binding.loader, show)
    }

    override val headerMode: HeaderMode = HeaderMode.Neither
    override val resultType: ResultType = ResultType.INVOICE
    override val layoutId = R.layout.fragment_payment_terms

    override val titleText: CharSequence?
        get() = context?.getString(R.string.payment_match)

    /**
     * This is a fixed literal screen name that does not come from the resources.
     */
    override val screenName get() = "Kies termijnen"
}
