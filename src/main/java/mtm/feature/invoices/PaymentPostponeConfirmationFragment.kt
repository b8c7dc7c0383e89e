/*
 * Shows the confirmation step for postponing an invoice payment. newInstance packs the amount and
 * dates into the fragment arguments, and onCreateView reads them back into the binding. The
 * confirm button pushes a Postpone event into a PublishSubject. In onResume the fragment
 * subscribes to the view model's effects and state, then passes that subject to processInputs,
 * adding all three results to pauseDisposables. viewModel is assigned only in onCreateView when
 * the base class returns a root, and onResume reads it, so that assignment must have happened
 * first.
 */
package mtm.feature.invoices

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AppLogger
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.DrawableIds
import unnamed.ItemListener
import unnamed.LayoutIds
import unnamed.LoadedResult
import unnamed.LoadingState
import unnamed.AccountListDestination
import unnamed.NullRoute
import unnamed.PaymentPostponeConfirmationBinding
import unnamed.PostponePaymentViewModelFactory
import io.reactivex.subjects.PublishSubject
import unnamed.StringIds
import unnamed.StringResource
import unnamed.TextFormatter
import unnamed.TextResolver
import unnamed.ViewUtils
import unnamed.dutchContext
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import unnamed.DI

class PaymentPostponeConfirmationFragment : BaseMainFragment<PaymentPostponeConfirmationBinding>() {
    override val screenName: String
        get() = "postpone_payment_confirmation"
    private val logger = DI.injector().createTracker(PaymentPostponeConfirmationFragment::class.java)
    private val tracker = DI.injector().createPageLogger(PaymentPostponeConfirmationFragment::class.java)
    override val headerMode: BaseMainFragment.HeaderMode = BaseMainFragment.HeaderMode.Neither
    override val resultType: BaseMainFragment.ResultType
        get() = BaseMainFragment.ResultType.INVOICE
    private val avatarClickListener = View.OnClickListener {
        mainNavigator.router.navigate(AccountListDestination)
    }
    override val layoutId: Int = LayoutIds.paymentPostponeConfirmation

    /**
     * Carries confirm-button clicks to the view model. A PublishSubject does not buffer, so events
     * sent while nothing is subscribed are lost.
     */
    private val postponeInputSubject: PublishSubject<PostponeEvent> = PublishSubject.create()
    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PostponePaymentViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // Everything below needs the binding, so it is all skipped when the base class inflates
        // nothing.
        if (root != null) {
            // With no session the screen fails hard with IllegalStateException instead of building
            // a view model without an API.
            val session = services.session ?: throw IllegalStateException("Session is null")
            // Scoped to this fragment as ViewModelStoreOwner, so the same instance comes back
            // across configuration changes. The factory receives the session's getCapi() result.
            viewModel = ViewModelProvider(this, PostponePaymentViewModelFactory(session.getCapi()))[PostponePaymentViewModel::class.java]

            binding.title = getHeaderTitleText()
            binding.avatarIcon.setOnAvatarClickListener(avatarClickListener)
            binding.avatarIcon.setOnBackClickListener(backClickListener)

            // If newInstance received a null amount, the key is missing and setPrice gets null.
            val pendingAmount = arguments?.getParcelable<TextResolver?>(ARGS_PENDING_AMOUNT)
            TextFormatter.setPrice(binding.pendingamount, pendingAmount)

            val remainingDays = arguments?.getString(ARGS_REMAINING_DAYS)
            val paymentDate = arguments?.getString(ARGS_PAYMENT_DATE)
            val postponePaymentDate = arguments?.getString(ARGS_POSTPONE_PAYMENT_DATE)

            binding.paymentPostponeTitle.text = getString(StringIds.postponePaymentDate, paymentDate)
            // Passed through Html.fromHtml so markup in the string resource shows as styled text.
            binding.paymentPostponeText.text = Html.fromHtml(getString(StringIds.postponeRemainingDays, remainingDays))

            binding.confirmButton.setOnClickListener {
                logger.onItemClick(ItemListener.ListItem.Item(requireContext().dutchContext().getString(StringIds.postponeConfirmButton)))
                // The date picked in newInstance is sent as the event's payload.
                postponeInputSubject.onNext(PostponeEvent.Postpone(postponePaymentDate.toString()))
            }
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        tracker.trackPageView()
        // Failure opens the error dialog. Success opens the dialog whose button leaves the flow.
        pauseDisposables += viewModel
                .viewEffects()
                .subscribeBy(onError = {
                    AppLogger.logError("Postponepayment", it.message, it)
                }, onNext = { result ->
                    when (result) {
                        is InvoiceResult.Failure -> {
                            showFailureDialog()
                        }
                        is InvoiceResult.Success -> {
                            showRetryDialog()
                        }
                    }
                })

        // Only LoadingState shows the loading view. LoadedResult and every other state hide it.
        pauseDisposables += viewModel
                .viewState()
                .subscribeBy(onError = {
                    AppLogger.logError("Postponepayment", it.message, it)
                }, onNext = { result ->
                    when (result) {
                        is LoadingState -> setLoading(true)
                        is LoadedResult -> setLoading(false)
                        else -> setLoading(false)
                    }
                })

        // Connects the click subject to the view model. The returned disposable joins the two
        // subscriptions above.
        pauseDisposables += viewModel.processInputs(postponeInputSubject)
    }

    /**
     * Returns null once the fragment is detached from its context.
     */
    open fun getHeaderTitleText(): CharSequence? {
        return context?.getString(StringIds.postponeConfirmationTitle)
    }

    private fun setLoading(value: Boolean) {
        ViewUtils.setVisible(binding.loading, value)
    }

    /**
     * Uses context?.let, so an effect that arrives while detached shows no dialog.
     */
    private fun showFailureDialog() {
        context?.let {
            DialogBuilder(
                    icon = DrawableIds.postponeFailed,
                    title = StringResource(StringIds.postponeErrorTitle),
                    subTitle = StringResource(StringIds.postponeErrorDescription),
                    primaryButton = DialogButton(StringResource(StringIds.dialogButton)) {}
            ).show(it)
        }
    }

    /**
     * Shown for InvoiceResult.Success.
     */
    private fun showRetryDialog() {
        context?.let {
            DialogBuilder(
                    icon = DrawableIds.postponeSuccess,
                    title = StringResource(StringIds.postponeSuccessTitle),
                    subTitle = StringResource(StringIds.postponeSuccessDescription),
                    primaryButton = DialogButton(text = StringResource(StringIds.dialogButton)) {
                        // Each call is null-safe. If mainActivity is null, nothing is popped, but
                        // the navigate call below still runs.
                        mainActivity?.popBackStackAll()
                        mainActivity?.popBackStackAll()
                        mainActivity?.popBackStackAll()
                        // Navigation to NullRoute happens after the three back-stack pops.
                        mainNavigator.router.navigate(NullRoute)
                    }
            ).show(it)
        }
    }

    /**
     * The same keys are used for writing in newInstance and reading in onCreateView, so a renamed
     * key has to match in both places.
     */
    companion object {
        private const val ARGS_PENDING_AMOUNT = "pending_amount"
        private const val ARGS_REMAINING_DAYS = "remaining_days"
        private const val ARGS_PAYMENT_DATE = "payment_date"
        private const val ARGS_POSTPONE_PAYMENT_DATE = "postpone_payment_date"

        /**
         * A null pendingAmount leaves its key out of the bundle. Null strings are stored, and
         * getString reads them back as null.
         */
        fun newInstance(pendingAmount: TextResolver?, remainingDays: String?, paymentDate: String?, postponePaymentDate: String?): PaymentPostponeConfirmationFragment {
            val fragment = PaymentPostponeConfirmationFragment()
            val args = Bundle()
            pendingAmount?.let { args.putParcelable(ARGS_PENDING_AMOUNT, it) }
            args.putString(ARGS_REMAINING_DAYS, remainingDays)
            args.putString(ARGS_PAYMENT_DATE, paymentDate)
            args.putString(ARGS_POSTPONE_PAYMENT_DATE, postponePaymentDate)
            fragment.arguments = args
            return fragment
        }
    }
}
