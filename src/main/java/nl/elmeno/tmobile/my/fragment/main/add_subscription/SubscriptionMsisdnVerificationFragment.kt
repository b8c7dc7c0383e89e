/*
 * Runs the screen where the user enters a mobile number to link a subscription and requests an SMS
 * code for it. onCreateView builds LinkSubscriptionModel and the keyboard listener, and wires the
 * buttons. Each onResume then subscribes to text changes, view effects and view state, adding
 * every subscription to pauseDisposables. A send click pushes a LinkInput into viewEvents, which
 * the model reads through processInputs. The model answers with states, which show errors or
 * notifications, and with a SelectedOutput effect, which leads to SMS verification using the
 * identifier that newInstance stored in the arguments.
 */
package nl.elmeno.tmobile.my.fragment.main.add_subscription

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.CharText
import unnamed.SelectedOutput
import unnamed.CrashlyticsLogger
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.ErrorState
import unnamed.ScreenIdentifiers
import unnamed.KeyboardVisibilityDetector
import unnamed.LinkSubscriptionModel
import unnamed.MsisdnInputBinder
import io.reactivex.subjects.PublishSubject
import unnamed.R
import unnamed.ReturnDestination
import unnamed.LinkInput
import unnamed.SubscriptionMsisdnVerificationBinding
import unnamed.SubscriptionSmsVerification
import unnamed.SuccessState
import unnamed.Input
import unnamed.SessionViewModelFactory
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.subscribeBy
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import unnamed.DI

class SubscriptionMsisdnVerificationFragment : BaseMainFragment<SubscriptionMsisdnVerificationBinding>() {

    /**
     * Assigned only in onCreateView when super returns a view, so onResume must not run before
     * that or this lateinit access throws.
     */
    private lateinit var viewModel: LinkSubscriptionModel
    /**
     * Created in onCreateView from the binding, attached in onResume and detached in onPause, so
     * all three rely on onCreateView having run first.
     */
    lateinit var keyboardListener: KeyboardVisibilityDetector.VisibilityListener

    /**
     * Carries user actions to the model, and only onSendCodeClick emits into it.
     */
    private val viewEvents = PublishSubject.create<Input>()
    /**
     * Builds the keyboard listener and supplies the inline error message, the network-code
     * notification and the dialog icon used by this screen.
     */
    private val keyboardFactory = MsisdnInputBinder()
    private val analyticsTracker =
        DI.injector().createPageLogger(SubscriptionMsisdnVerificationFragment::class.java)

    override val resultType get() = ResultType.STARS
    override val layoutId get() = R.layout.subscription_msisdn_verification
    override val screenName get() = "koppel_mobiel_abonnement"
    override val headerMode get() = HeaderMode.Neither

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            // The session must be there at this point, or the !! throws.
            val viewModelProvider = ViewModelProvider(this, SessionViewModelFactory(sessionHolder()!!))
            viewModel = viewModelProvider.get(LinkSubscriptionModel::class.java)
            // The listener is built from the binding, so it has to be created after
            // super.onCreateView has inflated the layout.
            keyboardListener = keyboardFactory.createKeyboardVisibilityListener(binding)

            binding.btnSendCode.setOnClickListener(::onSendCodeClick)
            binding.back.setOnClickListener(::onBackClick)
            // The toolbar uses the base class's backClickListener, while the separate back button
            // goes through onBackClick to ReturnDestination.
            binding.toolbar.setNavigationOnClickListener(backClickListener)
        }

        return view
    }

    override fun onPause() {
        super.onPause()

        // Mirrors the attach in onResume, so the listener is registered only while the fragment is
        // resumed.
        KeyboardVisibilityDetector.detachListener(keyboardListener)
    }

    override fun onResume() {
        super.onResume()

        analyticsTracker.trackPageView()

        keyboardFactory.onResume(binding)

        // If the fragment has no activity, the listener is not attached, but onPause still calls
        // detachListener with it.
        activity?.let { KeyboardVisibilityDetector.attach(it, keyboardListener) }

        // The send button is only enabled while a number has been entered
        pauseDisposables += binding
            .msisdn
            .inputView
            .afterTextChangeEvents()
            .map { it.editable ?: "" }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    binding.btnSendCode.isEnabled = false
                },
                onNext = { input ->
                    binding.btnSendCode.isEnabled = input.toString().isNotEmpty()
                }
            )

        // Only SelectedOutput is handled here; any other effect type falls through the when and is
        // ignored.
        pauseDisposables += viewModel.viewEffects().subscribeBy(
            onError = {
                binding.btnSendCode.reset()
                showErrorDialog()
                CrashlyticsLogger.logFailure("SubscriptionMsisdnFragment", "ViewEffect error")
            },
            onNext = { effect ->
                when (effect) {
                    is SelectedOutput -> {
                        binding.btnSendCode.reveal()
                        // From API 33 the typed getParcelable overload is used, and older versions
                        // fall back to the deprecated generic call with the same key.
                        val identifier = if (Build.VERSION.SDK_INT >= 33) {
                            arguments?.getParcelable("identifier", ScreenIdentifiers.Identifier::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            arguments?.getParcelable<ScreenIdentifiers.Identifier>("identifier")
                        }
                        // If no identifier was passed in the arguments, SelectedOutput reveals the
                        // button but does not navigate.
                        identifier?.let { initiatorIdentifier ->
                            val navTarget = SubscriptionSmsVerification(effect.number, initiatorIdentifier)
                            navigator().navigate(navTarget)
                        }
                    }
                }
            }
        )

        // A stream error resets the button, shows the generic dialog and logs the failure, the
        // same as the effects stream does.
        pauseDisposables += viewModel.viewState().subscribeBy(
            onError = {
                binding.btnSendCode.reset()
                showErrorDialog()
                CrashlyticsLogger.logFailure("SubscriptionMsisdnFragment", "ViewState error")
            },
            onNext = { state ->
                when (state) {
                    is SuccessState -> {
                        // A success can still carry a notice about a failed network code, and in
                        // that case the spinner is cleared and the notification text and
                        // accessibility title are shown inline.
                        if (state.data.shouldNotifyForFailedNetworkCode()) {
                            binding.btnSendCode.reset()
                            keyboardFactory.showErrorNotification(
                                binding,
                                state.data.notificationText(),
                                state.data.notificationAccTitle()
                            )
                        }
                    }
                    is ErrorState -> {
                        binding.btnSendCode.reset()
                        // An IllegalStateException is shown as an inline message with its own
                        // text, while any other error type opens the generic error dialog.
                        if (state.error is IllegalStateException) {
                            keyboardFactory.showErrorMessage(
                                binding,
                                state.error.message
                            )
                        } else {
                            showErrorDialog()
                        }
                    }
                    // While loading nothing changes.
                    else -> {}
                }
            }
        )

        // viewEvents is a PublishSubject, so a LinkInput emitted before this subscription is
        // dropped. The inputs are connected after the effect and state observers are in place.
        pauseDisposables += viewModel.processInputs(viewEvents)
    }

    private fun onBackClick(unused: View) {
        navigator().navigate(ReturnDestination)
    }

    /**
     * The unused View parameter lets this function be passed as a click listener reference.
     */
    private fun onSendCodeClick(unused: View) {
        // The loading indicator stays until a state resets it or a SelectedOutput effect reveals it.
        binding.msisdn.hintView.visibility = View.GONE
        binding.btnSendCode.showLoading()
        // The typed number is sent as a LinkInput, and the send button only becomes enabled once
        // the text field is non-empty.
        viewEvents.onNext(LinkInput(binding.msisdn.input.toString()))
    }

    private fun showErrorDialog() {
        // With no attached context the dialog is skipped silently.
        context?.let { context ->
            val dialogBuilder = DialogBuilder(
                keyboardFactory.errorDialogIcon(),
                getString(R.string.gds_2052_1094_meldingIpSDerror),
                getString(R.string.gds_2052_1094_meldingIpSDsubtitle),
                DialogButton(
                    CharText(getString(R.string.general_close).uppercase(Locale.getDefault())),
                    onClick = {}
                )
            )

            // The close button's onClick is empty, so the dialog only closes itself and triggers
            // no other action.
            dialogBuilder.show(context)
        }
    }

    companion object {
        /**
         * Callers should create the fragment here rather than through the constructor, because
         * onResume reads the identifier from the arguments.
         */
        fun newInstance(initiatorIdentifier: ScreenIdentifiers.Identifier): SubscriptionMsisdnVerificationFragment {
            val fragment = SubscriptionMsisdnVerificationFragment()
            val bundle = Bundle()
            // The "identifier" key must match the one read when SelectedOutput arrives. Without it, this
            // screen never moves on to SMS verification.
            bundle.putParcelable("identifier", initiatorIdentifier)
            fragment.arguments = bundle
            return fragment
        }
    }
}
