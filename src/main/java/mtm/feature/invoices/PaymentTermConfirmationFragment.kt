/*
 * Shows the confirmation list for a payment term that was chosen earlier, reading that choice from
 * the fragment arguments and sending it to the view model each time the screen resumes. User
 * actions from list items and the next button are pushed into inputSubject, which the view model
 * consumes through processInputs. The view model's state stream drives the loader and the list
 * items, and its effect stream opens an error or cancel dialog. The view model is created in
 * onCreateView and used in onResume, so a resume without a created view would touch an unset
 * lateinit.
 */
package mtm.feature.invoices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import nl.elmeno.tmobile.my.view.header.AppBar
import unnamed.BindingItem
import unnamed.DI
import unnamed.Destination
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.ErrorResult
import unnamed.ItemAdapter
import unnamed.ItemListener
import unnamed.PaymentTermsBinding
import unnamed.Loading
import unnamed.CrashlyticsLogger
import unnamed.AccountListDestination
import unnamed.NullRoute
import unnamed.PaymentTermsData
import unnamed.PaymentTermConfirmationViewModelFactory
import unnamed.SuccessState
import unnamed.TermsModel
import unnamed.dutchContext
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.plusAssign
import unnamed.ViewUtils
import io.reactivex.rxkotlin.subscribeBy

class PaymentTermConfirmationFragment : BaseMainFragment<PaymentTermsBinding>() {

    private val tracker = DI.injector().createPageLogger(this::class.java)
    private val analytics: ItemListener = DI.injector().createTracker(this::class.java)

    private lateinit var paymentTermConfirmationViewModel: PaymentTermsViewModel
    /**
     * PublishSubject keeps no values for later subscribers, so events sent before processInputs
     * subscribes in onResume are dropped.
     */
    private val inputSubject = PublishSubject.create<PaymentTermsEvent>()

    private val avatarClickListener = View.OnClickListener { navigator.navigation().navigateTo(AccountListDestination) }
    private val adapter = ItemAdapter<BindingItem<*, *>>()

    init {
        // Destination items navigate through the root navigator, and PaymentTermsEvent items are
        // forwarded to the view model as input. Any other clicked item is ignored.
        adapter.listener = { item, _, _ ->
            when (item) {
                is Destination -> rootNavigator?.mainNavigation()?.navigateTo(item, false)
                is PaymentTermsEvent -> inputSubject.onNext(item)
                else -> Unit
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = super.onCreateView(inflater, container, savedInstanceState)

        if (fragmentView != null) {
            // The view model is only built when the base class returned a view. checkNotNull
            // throws IllegalStateException with "Session is null" when there is no session, and
            // the session's api() is passed to the factory.
            paymentTermConfirmationViewModel = ViewModelProvider(
                this,
                PaymentTermConfirmationViewModelFactory(
                    checkNotNull(session) { "Session is null" }.api(),
                )
            ).get(PaymentTermsViewModel::class.java)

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
                analytics.onItemSwipe(ItemListener.ListItem.Item(requireContext().dutchContext().getString(R.string.no_state_details_cta)))
                // selectedOption is nullable, so a missing selection or a missing argument
                // produces the text "null" here rather than a null value.
                inputSubject.onNext(PaymentTermsEvent.ButtonNext(termSelection?.selectedOption.toString()))
            }
        }

        return fragmentView
    }

    override fun onResume() {
        super.onResume()
        // Without a session, nothing is subscribed and no page view is tracked. This is also the
        // only case in which the view model may never have been created.
        if (session == null) {
            return
        }

        // Track screen
        tracker.trackPageView()

        // Update UI based on state
        autoDispose += paymentTermConfirmationViewModel.viewState().subscribeBy(
            onError = { setLoaderVisible(false) },
            onNext = { state ->
                when (state) {
                    is Loading -> setLoaderVisible(true)
                    is SuccessState -> {
                        setLoaderVisible(false)
                        updateItems(state.data)
                    }
                    else -> setLoaderVisible(false)
                }
            }
        )
        // Errors in the effect stream are only logged, and effects other than error and cancel are
        // ignored.
        autoDispose += paymentTermConfirmationViewModel.viewEffects().subscribeBy(
            onError = { CrashlyticsLogger.logError("PaymentTernConfirmationFragment", "error in ViewEffects", it) },
            onNext = { effect ->
                when (effect) {
                    is PaymentTermConfirmationEffect.ShowErrorEffect -> {
                        setLoaderVisible(false)
                        showErrorDialog()
                    }
                    is PaymentTermConfirmationEffect.ShowCancelEffect -> {
                        showCancelDialog()
                        setLoaderVisible(false)
                    }
                    else -> Unit
                }
            }
        )

        // Connect input callbacks
        autoDispose += paymentTermConfirmationViewModel.processInputs(inputSubject)

        // Send the term selection to the view model
        inputSubject.onNext(PaymentTermsEvent.PaymentTerms(TermsModel.Terms(termSelection?.plansNumber, termSelection?.selectedOption, termSelection?.options)))
    }

    private fun showErrorDialog() {
        setLoaderVisible(false)

        // When the fragment has no context, no dialog is shown. The dialog's button has an empty
        // action.
        context?.let {
            DialogBuilder(
                icon = R.drawable.ic_payment_term_error,
                title = ErrorResult(R.string.payment_term_error_title),
                subTitle = ErrorResult(R.string.payment_term_error_description),
                primaryButton = DialogButton(ErrorResult(R.string.payment_term_dialog_button)) {}
            ).show(it)
        }
    }

    private fun showCancelDialog() {
        setLoaderVisible(false)

        // The cancel dialog's button pops the main activity's back stack three times and then
        // navigates to NullRoute. mainActivity may be null, in which case only the navigation
        // runs.
        context?.let {
            DialogBuilder(
                icon = R.drawable.ic_payment_term_cancel,
                title = ErrorResult(R.string.payment_term_cancel_title),
                subTitle = ErrorResult(R.string.payment_term_cancel_description),
                primaryButton = DialogButton(ErrorResult(R.string.payment_term_dialog_button)) {
                    mainActivity?.popBackStackAll()
                    mainActivity?.popBackStackAll()
                    mainActivity?.popBackStackAll()
                    navigator.navigation().navigateTo(NullRoute)
                }
            ).show(it)
        }
    }

    /**
     * Sets the loader visibility
     */
    private fun setLoaderVisible(show: Boolean) {
        ViewUtils.setVisible(binding.loader, show)
    }

    override val headerMode: HeaderMode = HeaderMode.Neither
    override val resultType: ResultType = ResultType.INVOICE
    override val layoutId = R.layout.fragment_payment_terms_confirmation

    /**
     * The term is read from the arguments on every access, under the key that newInstance writes.
     * It is null if the fragment was created any other way.
     */
    private val termSelection: TermsModel.Terms?
        get() = arguments?.getParcelable("term_selection")

    override val titleText: CharSequence?
        get() = context?.getString(R.string.payment_arrangement_confirmation)

    /**
     * This is a fixed literal rather than a string resource, so it does not follow the app's
     * locale.
     */
    override val screenName get() = "Bevestig regeling"

    /**
     * Updates the items based on the [data]
     */
    private fun updateItems(data: PaymentTermsData) {
        val items = data.components

        adapter.setItems(items)
    }

    companion object {

        /**
         * This is the intended way to create the fragment, because it stores termSelection under
         * "term_selection", the key that the termSelection getter reads.
         */
        fun newInstance(termSelection: TermsModel.Terms): PaymentTermConfirmationFragment {
            return PaymentTermConfirmationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("term_selection", termSelection)
                }
            }
        }
    }
}
