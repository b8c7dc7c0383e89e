/*
 * Shows a list of payment plan items for an outstanding amount and passes the user's choice to
 * InvoiceAmountViewModel. onCreateView builds the view model from the session's client and the
 * amount label in the arguments, then wires up the list, app bar and continue button. onResume
 * subscribes to the view state and view effects, connects the input subject to processInputs, and
 * sends the amount as the first action. List clicks either navigate directly or become actions on
 * the same subject, and every subscription is added to pauseDisposables.
 */
package mtm.feature.invoices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment.HeaderMode
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment.ResultType
import nl.elmeno.tmobile.my.view.header.AppBar

import unnamed.AnalyticsTracker
import unnamed.BindingItem
import unnamed.ClickTracker
import unnamed.DI
import unnamed.CrashlyticsLogger
import unnamed.Destination
import unnamed.EventSubject
import unnamed.FragmentBinding
import unnamed.PaymentTermDestination
import unnamed.PostponeDestination
import unnamed.ItemAdapter
import unnamed.Loading
import unnamed.AccountListDestination
import unnamed.PaymentPlanFactory
import unnamed.InvoiceLayouts
import unnamed.StringIds
import unnamed.SubscriptionLabel
import unnamed.SuccessState
import unnamed.ViewIds
import unnamed.dutchContext
import io.reactivex.rxkotlin.plusAssign
import unnamed.ViewUtils
import io.reactivex.rxkotlin.subscribeBy
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import unnamed.ItemListener

class PaymentPlanChoiceFragment : BaseMainFragment<FragmentBinding>() {
    /**
     * Assigned in onCreateView only when the base class returns a view; with no session that
     * method throws before assigning it.
     */
    lateinit var paymentPlanChoiceViewModel: InvoiceAmountViewModel

    private val analytics: AnalyticsTracker.PageLogger = DI.injector().createPageLogger(PaymentPlanChoiceFragment::class.java)
    private val clickTracker: ClickTracker = DI.injector().createReporter(PaymentPlanChoiceFragment::class.java)
    private val eventTracker: ItemListener = DI.injector().createTracker(PaymentPlanChoiceFragment::class.java)

    /**
     * Single channel for user actions into the view model: list clicks, the initial amount change
     * and the continue button's Reset.
     */
    private val inputSubject = EventSubject.create<PaymentPlanAction>()
    private val avatarClickListener = View.OnClickListener(this::onAvatarClick)
    private val adapter = ItemAdapter<BindingItem<*, *>>().apply {
        // Clicked items are routed by type: a Destination navigates through the main activity's
        // navigator, a PaymentPlanAction is pushed into inputSubject, and any other item is
        // ignored.
        listener = { item, _, _ ->
            when (item) {
                is Destination -> mainActivity?.navigator?.navigate(item, false)
                is PaymentPlanAction -> inputSubject.onNext(item)
            }
        }
    }

    override val screenName = "Kies regeling"
    override val headerMode: HeaderMode = HeaderMode.Neither

    companion object {
        /**
         * The amount is stored under "invoice_amount", the key that onCreateView and onResume read
         * back.
         */
        fun newInstance(amount: SubscriptionLabel): PaymentPlanChoiceFragment {
            val fragment = PaymentPlanChoiceFragment()
            val bundle = Bundle()
            bundle.putParcelable("invoice_amount", amount)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            val capiClient = (session ?: throw IllegalStateException("Session is null")).getCapi()
            // If the argument is missing, the nullable label becomes the string "null" through
            // toString, and that string is passed to the factory.
            paymentPlanChoiceViewModel = ViewModelProvider(this@PaymentPlanChoiceFragment, PaymentPlanFactory(capiClient, arguments?.getParcelable<SubscriptionLabel>("invoice_amount")?.label(context).toString()))
                    .get(InvoiceAmountViewModel::class.java)

            binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerView.adapter = adapter

            binding.title = getTitle()
            binding.root.findViewById<AppBar>(ViewIds.appBar).apply {
                setOnAvatarClickListener(avatarClickListener)
                setOnBackClickListener(backClickListener)
            }
            binding.continueButton.setOnClickListener(this@PaymentPlanChoiceFragment::onContinueClick)
        }
        return view
    }

    override val resultType: ResultType = ResultType.INVOICE

    override val layoutId: Int = InvoiceLayouts.fragment_payment_plan_choice

    override fun onResume() {
        super.onResume()
        analytics.trackPageView()
        if (session == null) {
            return
        }

        // Loading shows the progress view. Success enables continue only when a plan is selected
        // and replaces the list. Any other state just hides the progress view, and stream errors
        // are swallowed.
        pauseDisposables += paymentPlanChoiceViewModel.viewState()
                .subscribeBy(
                        onError = IgnoreErrorHandler,
                        onNext = {
                            when (it) {
                                is Loading -> setLoading(true)
                                is SuccessState -> {
                                    binding.continueButton.isEnabled = it.value.hasSelection
                                    showPlans(it.value)
                                    setLoading(false)
                                }
                                else -> setLoading(false)
                            }
                        }
                )

        // Unlike the view state, errors on the effects stream are logged through LogErrorHandler.
        pauseDisposables += paymentPlanChoiceViewModel.viewEffects()
                .subscribeBy(
                        onError = LogErrorHandler,
                        onNext = {
                            when (it) {
                                is PaymentPlanEffect.ShowError -> {
                                    // The progress view is hidden before leaving, so it does not
                                    // remain visible if the user comes back.
                                    setLoading(false)
                                    // Paying later opens the postponement screen with the same amount
                                    // label that was used to build the view model.
                                    presenter.navigator.navigate(PostponeDestination(arguments?.getParcelable<SubscriptionLabel>("invoice_amount")))
                                }
                                is PaymentPlanEffect.Dismiss -> {
                                    setLoading(false)
                                    // Paying in installments opens the choice of the installment terms.
                                    presenter.navigator.navigate(PaymentTermDestination)
                                }
                                // Retry leaves the screen as it is.
                                PaymentPlanEffect.Retry -> Unit
                            }
                        })

        // processInputs is connected before the first onNext, so the view model is already
        // listening when the initial amount arrives.
        pauseDisposables += paymentPlanChoiceViewModel.processInputs(inputSubject)
        // Sends the same amount string that was given to the factory, and it is sent again on
        // every resume.
        inputSubject.onNext(PaymentPlanAction.OutstandingAmountChange(arguments?.getParcelable<SubscriptionLabel>("invoice_amount")?.label(context).toString()))
    }

    private fun onAvatarClick(view: View) {
        presenter.navigator.navigate(AccountListDestination)
    }


    private fun onContinueClick(view: View) {
        // The tracked label is the continue text from dutchContext, lowercased with Locale.ROOT so
        // the result does not depend on the device locale's casing rules.
        eventTracker.onItemClick(ItemListener.ListItem.Item(requireContext().dutchContext().getString(StringIds.paymentTermsContinue).lowercase(Locale.ROOT)))
        // Continue only sends Reset into the view model; this method does not navigate itself.
        inputSubject.onNext(PaymentPlanAction.Reset)
    }

    /**
     * Returns null when the fragment is not attached to a context.
     */
    override fun getTitle(): CharSequence? = context?.getString(StringIds.paymentPlanTitle)

    private fun showPlans(state: PaymentPlanChoiceState) {
        // The adapter's items are replaced with the state's list on every success state.
        adapter.setItems(state.list)
    }

    private fun setLoading(loading: Boolean) {
        ViewUtils.setVisible(binding.loading, loading)
    }

    /**
     * Object-based handler shared by every subscription, so the log tag and message stay fixed.
     */
    private object LogErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) = CrashlyticsLogger.logError("PaymentPlanChoiceFragment", "error in ViewEffects", throwable)
    }

    /**
     * Used for the view state stream, where errors are dropped without logging.
     */
    private object IgnoreErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) = Unit
    }
}
