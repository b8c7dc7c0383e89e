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
import unnamed.AddThuisSubscriptionViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.AnimatorRes
import unnamed.Browser
import unnamed.CardOutline
import androidx.core.content.ContextCompat
import unnamed.CrashlyticsLogger
import unnamed.CustomerAddressDetails
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.EmptyDataState
import unnamed.ErrorState
import unnamed.ExitTarget
import unnamed.FixedSubscriptionCodeConfirmationBinding
import unnamed.FormAction
import unnamed.KeyboardVisibilityDetector
import unnamed.MissingCodeAction
import unnamed.PrefilledAddressAction
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.StringResource
import unnamed.SuccessState
import unnamed.ViewEffectCancelled
import unnamed.ViewModelFactory
import unnamed.VerifyCode
import unnamed.addMarkup
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents

class FixedSubscriptionCodeConfirmationFragment : BaseMainFragment<FixedSubscriptionCodeConfirmationBinding>() {

    private lateinit var viewModel: AddThuisSubscriptionViewModel
    private val keyboardListener = object : KeyboardVisibilityDetector.VisibilityListener {
        override fun onKeyboardVisibilityChanged(isAvailable: Boolean) {
            // With the keyboard up, heading and texts are hidden to free space. When matchCount is
            // 1, texts stay GONE as set in onCreateView.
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
    private val codeSubject: PublishSubject<FormAction> = PublishSubject.create()

    // Arguments are only attached after construction, so they are read on first use.
    private val subscriptionParameters: CustomerAddressDetails? by lazy {
        // API 33 added a typed getParcelable; older versions only have the untyped call, which is
        // why there are two branches.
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
        navigator.router.navigate(Browser(getString(R.string.more_info_url), fullscreen = true, showToolbar = true))

    private fun onNumberLinkClicked(phoneNumber: String?, view: View) {
        showConfirmationDialog(phoneNumber)
    }

    private fun onVerifyClicked(view: View) {
        // The loader spins until the next view state or effect calls reset.
        binding.btnVerifyCode.reveal()
        codeSubject.onNext(VerifyCode(binding.input.input.toString(), subscriptionParameters))
    }

    private fun showConfirmationDialog(phoneNumber: String?) {
        context?.let {
            // The number followed by "?" is passed as the part to colour and bold.
            val message = addMarkup(
                getString(R.string.confirm_number_message, phoneNumber),
                phoneNumber + "?", ForegroundColorSpan(ContextCompat.getColor(it, R.color.highlight)), StyleSpan(Typeface.BOLD)
            )
            DialogBuilder(
                animatorRes = null,
                message = message,
                title = getString(R.string.confirm_number_title),
                primaryButton = DialogButton(
                    string = StringResource(R.string.confirm_number_resend),
                    drawable = R.drawable.button_primary,
                    action = {
                        binding.sendBar.visibility = View.VISIBLE
                        val iban = subscriptionParameters?.iban
                        val postalCode = subscriptionParameters?.postalCode
                        val houseNumber = subscriptionParameters?.houseNo
                        val dob = subscriptionParameters?.dob

                        if (iban.isNullOrEmpty()) {
                            // An empty or absent IBAN always sends MissingCodeAction, whatever the
                            // address fields hold.
                            codeSubject.onNext(MissingCodeAction)
                        } else if (!postalCode.isNullOrEmpty() && !houseNumber.isNullOrEmpty() && !dob.isNullOrEmpty()) {
                            // All three address fields are present, so they are sent directly and
                            // the fourth argument is empty.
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
                            // An address field is missing, so the whole parameter object is sent.
                            // With no parameters nothing is emitted, and sendBar stays visible
                            // until a later state or effect hides it.
                            subscriptionParameters?.let { parameters ->
                                codeSubject.onNext(
                                    PrefilledAddressAction(
                                        parameters
                                    )
                                )
                            }
                        }
                    }),
                secondaryButton = DialogButton(
                    string = StringResource(R.string.confirm_number_incorrect),
                    drawable = R.drawable.button_secondary,
                    action = {
                        navigator.router.navigate(
                            Browser(getString(R.string.wrong_number_url), true)
                        )
                    }),
                tertiaryButton = DialogButton(StringResource(R.string.cancel), R.drawable.button_secondary, {})
            ).show(it)
        }
    }

    private fun showCancelledDialog() {
        context?.let {
            // The primary action invalidates linked subscriptions before leaving, so they are
            // fetched again.
            DialogBuilder(
                animatorRes = AnimatorRes.cancelled,
                title = getString(R.string.cancelled_title),
                message = getString(R.string.cancelled_message),
                primaryButton = DialogButton(
                    string = StringResource(R.string.cancelled_button),
                    drawable = R.drawable.button_primary,
                    action = {
                        session?.capi?.client()?.linkedSubscriptions()?.invalidate()
                        navigator.router.navigate(
                            ExitTarget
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
            // Without a session, the fallback view is returned and none of the setup below runs.
            val currentSession = session ?: return noSessionView(view)
            viewModel = ViewModelProvider(
                this,
                ViewModelFactory(currentSession.capi)
            ).get(AddThuisSubscriptionViewModel::class.java)

            // Resize mode shrinks the layout when the keyboard opens, and keyboardListener then
            // hides the heading.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // Exactly one match shows the address card. Any other count, or missing parameters,
            // shows the texts.
            if (subscriptionParameters?.matchCount == 1) {
                binding.addressCard.root.visibility = View.VISIBLE
                binding.texts.visibility = View.GONE
                binding.addressCard.root.outlineProvider = CardOutline()
                // Two dp converted to pixels, e.g. a density of 3.0 gives an elevation of 6 px.
                binding.addressCard.root.elevation = 2 * resources.displayMetrics.density
                binding.addressCard.moreInfoButton.setOnClickListener { showInfoDialog(it) }
            } else {
                binding.addressCard.root.visibility = View.GONE
                binding.texts.visibility = View.VISIBLE
            }

            context?.let {
                val phoneNumber = subscriptionParameters?.email
                binding.description.text = addMarkup(
                    getString(R.string.code_sent_description, phoneNumber),
                    phoneNumber + ".", ForegroundColorSpan(ContextCompat.getColor(it, R.color.highlight)), StyleSpan(Typeface.BOLD)
                )
                binding.linkText.setOnClickListener { onNumberLinkClicked(phoneNumber, it) }
            }

            // This stays disabled until the text watcher sees four characters.
            binding.btnVerifyCode.isEnabled = false
            binding.goBackTextview.setOnClickListener(backListener())
            binding.btnVerifyCode.setOnClickListener { v -> onVerifyClicked(v) }
        }
        return view
    }

    override fun onPause() {
        super.onPause()
        // This pairs with register in onResume, so the listener fires only while the fragment is
        // resumed.
        KeyboardVisibilityDetector.unregister(keyboardListener)
    }

    override fun onResume() {
        super.onResume()

        activity?.let { KeyboardVisibilityDetector.register(it, keyboardListener) }

        // Each edit clears the error. Verify is enabled only at exactly four characters.
        pauseDisposables += binding.input.inputView.afterTextChangeEvents().map(TextMapper).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onNext = {
                    binding.input.error = null
                    binding.btnVerifyCode.isEnabled = it.length == 4
                }
            )

        // Every state resets the button loader and hides sendBar, for success and error alike.
        pauseDisposables += viewModel.viewState.subscribeBy(
            onError = {},
            onNext = { data ->
                binding.btnVerifyCode.reset()
                binding.sendBar.visibility = View.GONE
                when (data) {
                    is SuccessState -> {
                        // An empty header falls back to the address stored by newInstance.
                        if (data.value.header.text.isNullOrEmpty()) {
                            binding.addressCard.respose.text = subscriptionParameters?.address
                        } else binding.addressCard.respose.text = data.value.header.text

                    }
                    is ErrorState -> context?.let {
                        binding.input.apply {
                            error = getString(R.string.invalid_code)
                            hintView.setTextColor(ContextCompat.getColor(it, R.color.error))
                        }
                    }
                }
            }
        )

        // An error ends this stream, so the loader is reset and the error is logged once.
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
                    is ViewEffectCancelled -> {
                        showCancelledDialog()
                    }
                    is EmptyDataState -> context?.let {
                        binding.input.apply {
                            error = getString(R.string.invalid_code)
                            hintView.setTextColor(ContextCompat.getColor(it, R.color.error))
                        }
                    }
                }
            })

        // PublishSubject keeps no history, so actions emitted before this subscription are never
        // delivered.
        pauseDisposables += viewModel.processInputs(codeSubject)
    }

    companion object {
        fun newInstance(parameter: CustomerAddressDetails?): FixedSubscriptionCodeConfirmationFragment {
            val fragment = FixedSubscriptionCodeConfirmationFragment()
            val bundle = Bundle()
            // When no address is set, one is built from its parts, e.g. "1234 AB", "12" and "A"
            // give "1234 AB 12 A"; a null parameter stores null.
            val address = parameter?.address ?: "${parameter?.postalCode} ${parameter?.houseNo} ${parameter?.addressAdditional}"
            // The stored copy carries the filled address, so the success state can fall back to
            // it.
            bundle.putParcelable("parameters", parameter?.copy(address = address))
            fragment.arguments = bundle
            return fragment
        }
    }
}
