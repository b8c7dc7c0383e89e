/*
 * Drives the screen where a user types a four-digit code to confirm a fixed-line subscription, and
 * can ask for a resend or report a wrong number. Each user action is pushed as an input onto a
 * subject, and the view model consumes that subject from onResume. The view model's state and
 * effect streams come back to reset the verify button, hide the progress bar, fill the address
 * card and show the invalid-code error. The customer address details travel as a parcelable
 * argument built by newInstance and read lazily. onCreateView must create the view model before
 * onResume can subscribe, and onPause removes the keyboard listener.
 */
package nl.elmeno.tmobile.my.fragment.main.add_subscription.fixed_subscription

import android.os.Build
import android.os.Bundle
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.R
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AddFixed
import unnamed.AddThuisState
import unnamed.AddThuisSubscriptionViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.AnimatorRes
import unnamed.Browser
import unnamed.CardOutline
import unnamed.CharText
import androidx.core.content.ContextCompat
import unnamed.CrashlyticsLogger
import unnamed.CustomerAddressDetails
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.DetailsInput
import unnamed.ErrorState
import unnamed.FixedSubscriptionCodeConfirmationBinding
import unnamed.Input
import unnamed.KeyboardVisibilityDetector
import unnamed.MissingCodeAction
import unnamed.NotFoundEvent
import unnamed.PostFlowTrigger
import io.reactivex.subjects.PublishSubject
import unnamed.SubscriptionOverview
import unnamed.AddThuisViewModelFactory
import unnamed.StringResource
import unnamed.SuccessState
import unnamed.VerifyCode
import unnamed.addMarkup
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.subscribeBy
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents

class FixedSubscriptionCodeConfirmationFragment : BaseMainFragment<FixedSubscriptionCodeConfirmationBinding>() {

    private lateinit var viewModel: AddThuisSubscriptionViewModel
    /**
     * While the keyboard is shown the heading is hidden to make room. The texts block is toggled
     * only when matchCount is not 1, because with a single match onCreateView keeps it hidden in
     * favour of the address card.
     */
    private val keyboardListener = object : KeyboardVisibilityDetector.VisibilityListener {
        override fun onKeyboardVisibilityChanged(isAvailable: Boolean) {
            val matchCount = subscriptionParameters?.matchCount
            if (isAvailable) {
                binding.heading.visibility = View.GONE
                if (matchCount != 1) binding.texts.visibility = View.GONE
            } else {
                binding.heading.visibility = View.VISIBLE
                if (matchCount != 1) binding.texts.visibility = View.VISIBLE
            }
        }
    }
    /**
     * A PublishSubject does not buffer, so inputs emitted before the view model subscribes in
     * onResume are dropped.
     */
    private val codeSubject: PublishSubject<Input> = PublishSubject.create()

    // Arguments are only attached after construction, so they are read on first use.
    private val subscriptionParameters: CustomerAddressDetails? by lazy {
        // API 33 and above use the typed getParcelable overload, and older versions fall back to
        // the untyped one.
        if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("parameters", CustomerAddressDetails::class.java)
        } else {
            arguments?.getParcelable<CustomerAddressDetails>("parameters")
        }
    }
    override val screenName: String
        get() = "FixedSubscriptionCodeConfirmation"
    override val headerMode = BaseMainFragment.HeaderMode.Neither
    override val layoutId: Int
        get() = R.layout.fragment_fixed_subscription_code_confirmation

    private fun showInfoDialog(view: View) =
        navigator.router.navigate(Browser(getString(R.string.more_info_url), loadInApp = true))

    private fun onNumberLinkClicked(phoneNumber: String?, view: View) {
        showConfirmationDialog(phoneNumber)
    }

    private fun onVerifyClicked(view: View) {
        binding.btnVerifyCode.reveal()
        // Sends the typed code together with the address details so the view model can verify it.
        codeSubject.onNext(VerifyCode(binding.input.input.toString(), subscriptionParameters))
    }

    /**
     * The dialog text highlights the number followed by a question mark in the highlight colour
     * and bold. Its resend button chooses the input to send.
     */
    private fun showConfirmationDialog(phoneNumber: String?) {
        context?.let {
            val message = addMarkup(
                getString(R.string.confirm_number_message, phoneNumber),
                phoneNumber + "?", ForegroundColorSpan(ContextCompat.getColor(it, R.color.highlight)), StyleSpan(Typeface.BOLD)
            )
            DialogBuilder(
                icon = null,
                title = getString(R.string.confirm_number_title),
                subTitle = message,
                primaryButton = DialogButton(
                    text = StringResource(R.string.confirm_number_resend),
                    onClick = {
                        binding.sendBar.visibility = View.VISIBLE
                        val iban = subscriptionParameters?.iBan
                        val postalCode = subscriptionParameters?.postalCode
                        val houseNumber = subscriptionParameters?.houseNo
                        val dob = subscriptionParameters?.dob

                        if (iban.isNullOrEmpty()) {
                            codeSubject.onNext(MissingCodeAction)
                        } else if (!postalCode.isNullOrEmpty() && !houseNumber.isNullOrEmpty() && !dob.isNullOrEmpty()) {
                            // The three fields were already checked as non-empty, so orEmpty here
                            // only satisfies nullability. The fourth argument is passed empty.
                            codeSubject.onNext(
                                AddFixed(
                                    subscriptionParameters?.postalCode.orEmpty(),
                                    subscriptionParameters?.houseNo.orEmpty(),
                                    subscriptionParameters?.dob.orEmpty(),
                                    "",
                                    iban,
                                )
                            )
                        } else {
                            subscriptionParameters?.let { parameters ->
                                codeSubject.onNext(
                                    DetailsInput(
                                        parameters
                                    )
                                )
                            }
                        }
                    }),
                secondaryButton = DialogButton(
                    text = StringResource(R.string.confirm_number_incorrect),
                    onClick = {
                        navigator.router.navigate(
                            Browser(getString(R.string.wrong_number_url), true)
                        )
                    }),
                tertiaryButton = DialogButton(StringResource(R.string.cancel), onClick = {})
            ).show(it)
        }
    }

    /**
     * Invalidating the cached subscriptions before navigating means the overview reads a fresh
     * list rather than the cached one.
     */
    private fun showCancelledDialog() {
        context?.let {
            DialogBuilder(
                icon = AnimatorRes.cancelled,
                title = getString(R.string.cancelled_title),
                subTitle = getString(R.string.cancelled_message),
                primaryButton = DialogButton(
                    text = StringResource(R.string.cancelled_button),
                    onClick = {
                        session.capi.cache().subscriptions().invalidate()
                        navigator.router.navigate(
                            SubscriptionOverview
                        )
                    }),
            ).show(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            // Without a session the no-session view is returned and viewModel stays uninitialized,
            // which onResume checks before subscribing.
            val currentSession = session ?: return noSessionView(view)
            viewModel = ViewModelProvider(
                this,
                AddThuisViewModelFactory(currentSession.capi)
            ).get(AddThuisSubscriptionViewModel::class.java)

            // The window resizes when the keyboard opens, so the layout shrinks instead of being
            // covered.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // With exactly one match, the address card replaces the texts block.
            if (subscriptionParameters?.matchCount == 1) {
                binding.addressCard.root.visibility = View.VISIBLE
                binding.texts.visibility = View.GONE
                binding.addressCard.root.outlineProvider = CardOutline()
                // The 2dp elevation is converted to pixels, so a density of 3.0 gives 6px.
                binding.addressCard.root.elevation = 2 * resources.displayMetrics.density
                binding.addressCard.moreInfoButton.setOnClickListener { showInfoDialog(it) }
            } else {
                binding.addressCard.root.visibility = View.GONE
                binding.texts.visibility = View.VISIBLE
            }

            context?.let {
                // The value read from the email field is the one shown in the description and
                // passed on to the confirmation dialog.
                val phoneNumber = subscriptionParameters?.email
                binding.description.text = addMarkup(
                    getString(R.string.code_sent_description, phoneNumber),
                    phoneNumber + ".", ForegroundColorSpan(ContextCompat.getColor(it, R.color.highlight)), StyleSpan(Typeface.BOLD)
                )
                binding.linkText.setOnClickListener { onNumberLinkClicked(phoneNumber, it) }
            }

            // The button stays disabled until the text stream in onResume sees exactly four
            // characters.
            binding.btnVerifyCode.isEnabled = false
            binding.goBackTextview.setOnClickListener(backClickListener)
            binding.btnVerifyCode.setOnClickListener { v -> onVerifyClicked(v) }
        }
        return view
    }

    override fun onPause() {
        super.onPause()
        KeyboardVisibilityDetector.detachListener(keyboardListener)
    }

    override fun onResume() {
        super.onResume()

        // The listener is attached here and detached in onPause, so it only reacts while the
        // fragment is resumed.
        activity?.let { KeyboardVisibilityDetector.attach(it, keyboardListener) }

        // Every edit clears the error and enables verification only at length 4. For example,
        // "123" disables the button, "1234" enables it and "12345" disables it again.
        pauseDisposables += binding.input.inputView.afterTextChangeEvents().map(TextMapper).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onNext = {
                    binding.input.error = null
                    binding.btnVerifyCode.isEnabled = it.length == 4
                }
            )

        // The view model streams are skipped when onCreateView found no session.
        if (!::viewModel.isInitialized) return
        // Every state resets the verify button and hides the send bar before the state-specific
        // handling runs.
        pauseDisposables += viewModel.viewState.subscribeBy(
            onError = {},
            onNext = { data ->
                binding.btnVerifyCode.reset()
                binding.sendBar.visibility = View.GONE
                when (data) {
                    is SuccessState<AddThuisState> -> {
                        // The address from the loaded state is preferred, falling back to the
                        // address stored in the arguments by newInstance.
                        if (data.data.details.address.isNullOrEmpty()) {
                            binding.addressCard.respose.text = subscriptionParameters?.address
                        } else binding.addressCard.respose.text = data.data.details.address

                    }
                    is ErrorState<AddThuisState> -> context?.let {
                        // An error state shows the invalid-code message and turns the hint to the
                        // error colour.
                        binding.input.apply {
                            error = getString(R.string.invalid_code)
                            hintView.setTextColor(ContextCompat.getColor(it, R.color.error))
                        }
                    }
                    // While loading, the button and bar are only reset.
                    else -> {}
                }
            }
        )

        // Stream errors only reset the button and are logged. An emitted PostFlowTrigger shows the
        // cancelled dialog, and a NotFoundEvent shows the same invalid-code error as the error
        // state.
        pauseDisposables += viewModel.viewEffects.subscribeBy(
            onError = {
                binding.btnVerifyCode.reset()
                CrashlyticsLogger.debugThrowable("FixedSubscriptionCodeConfirmationFragment", "ViewEffect", it)
            },
            onNext = { data ->
                binding.sendBar.visibility = View.GONE
                binding.input.error = null
                binding.btnVerifyCode.reset()
                when (data) {
                    is PostFlowTrigger -> {
                        showCancelledDialog()
                    }
                    is NotFoundEvent -> context?.let {
                        binding.input.apply {
                            error = getString(R.string.invalid_code)
                            hintView.setTextColor(ContextCompat.getColor(it, R.color.error))
                        }
                    }
                }
            })

        // The subject reaches the view model only after the state and effect streams are observed.
        pauseDisposables += viewModel.processInputs(codeSubject)
    }

    companion object {
        fun newInstance(parameter: CustomerAddressDetails?): FixedSubscriptionCodeConfirmationFragment {
            val fragment = FixedSubscriptionCodeConfirmationFragment()
            val bundle = Bundle()
            // When address is null, the postal code, house number and addition are joined with
            // spaces. A null part becomes the text "null", as in "1234AB 10 null". A null
            // parameter stores a null parcelable.
            val address = parameter?.address ?: "${parameter?.postalCode} ${parameter?.houseNo} ${parameter?.addressAdditional}"
            bundle.putParcelable("parameters", parameter?.copy(address = address))
            fragment.arguments = bundle
            return fragment
        }
    }
}
