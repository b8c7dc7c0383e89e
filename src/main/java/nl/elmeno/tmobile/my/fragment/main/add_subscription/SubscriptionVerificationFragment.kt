/*
 * Runs a screen where the user confirms a subscription number by entering a code; the number and
 * the identifier of the screen that opened it arrive as fragment arguments. onCreateView picks the
 * verification type and wires click handlers that push LinkInput (resend) and AddInput (confirm)
 * into actionSubject. onResume then hands that subject to the view model through processInputs and
 * subscribes to the model's effects and state. Effects either show a linked-subscription dialog or
 * start a ten-second resend countdown, and errors reset the confirm button and show a generic
 * error dialog. The keyboard listener is attached in onResume and detached in onPause.
 */
package nl.elmeno.tmobile.my.fragment.main.add_subscription

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.TimeUnit
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.Input
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.CrashlyticsLogger
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.DashboardDestination
import unnamed.ErrorMapper
import unnamed.ErrorResult
import unnamed.ErrorState
import unnamed.HomeDestination
import unnamed.KeyboardVisibilityDetector
import io.reactivex.rxjava3.core.Observable
import unnamed.LinkViewState
import unnamed.LinkSubscriptionModel
import unnamed.ResetOutput
import unnamed.PhoneNumber
import unnamed.secondaryFactory
import io.reactivex.subjects.PublishSubject
import unnamed.R
import unnamed.LinkInput
import unnamed.SelectedOutput
import unnamed.ScreenIdentifiers
import unnamed.SessionViewModelFactory
import unnamed.SubscriptionVerificationBinding
import unnamed.SuccessState
import unnamed.VerificationType
import unnamed.AddInput
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import io.reactivex.rxjava3.kotlin.plusAssign
import unnamed.setActiveStyle
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.subscribeBy
import unnamed.DI

/**
 * Expects arguments built by newInstance; a missing number reaches the sent inputs as an empty
 * string, and a missing screen identifier falls back to Dashboard in showError.
 */
class SubscriptionVerificationFragment : BaseMainFragment<SubscriptionVerificationBinding>() {

    /**
     * Set in onCreateView, and only when a session exists.
     */
    private lateinit var viewModel: LinkSubscriptionModel
    /**
     * Chosen once in onCreateView and passed to setContent; the text-watcher lambda's parameter of
     * the same name shadows it.
     */
    private lateinit var texts: VerificationType
    private val errorMapper: ErrorMapper = secondaryFactory
    /**
     * Shared by the click handlers and processInputs; a PublishSubject keeps no past values, so an
     * input sent while nothing is subscribed is never delivered later.
     */
    private val actionSubject = PublishSubject.create<Input>()
    private val logger = DI.injector().createPageLogger(SubscriptionVerificationFragment::class.java)
    /**
     * Built from the binding in onCreateView, attached to the activity in onResume and detached in
     * onPause.
     */
    lateinit var keyboardListener: KeyboardVisibilityDetector.VisibilityListener
    override val layoutId: Int = R.layout.fragment_subscription_verification

    companion object Factory {
        /**
         * Every read in this class uses the keys "SUBSCRIPTION_NUMBER" and "SCREEN_IDENTIFIER", so
         * renaming one here means changing all of those reads.
         */
        fun newInstance(
            savedValue: String,
            identifiers: ScreenIdentifiers.Identifier
        ): SubscriptionVerificationFragment {
            return SubscriptionVerificationFragment().apply {
                arguments = Bundle().apply {
                    putString("SUBSCRIPTION_NUMBER", savedValue)
                    putParcelable("SCREEN_IDENTIFIER", identifiers)
                }
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // Without a session this returns the result of onSessionMissing and skips all setup
            // below, leaving viewModel and keyboardListener unset.
            val session = sessionHolder() ?: return onSessionMissing(view)
            viewModel = ViewModelProvider(this@SubscriptionVerificationFragment, SessionViewModelFactory(session))[LinkSubscriptionModel::class.java]
            keyboardListener = errorMapper.createLoadingListener(binding)
            CrashlyticsLogger.debug(
                "SUBSCRIPTION_NUMBER",
                arguments?.getString("SUBSCRIPTION_NUMBER").toString()
            )
            // A number that fails to parse gives null, which is not equal to true, so it counts as
            // non-mobile.
            val localMsisdn =
                PhoneNumber.parse(arguments?.getString("SUBSCRIPTION_NUMBER"))?.isMobile() == true
            // For example, a mobile number with an unblocked user gets BankVerification, while a
            // blocked user or a non-mobile number gets SMSVerification.
            texts = if (localMsisdn && !session.user.isBlocked) {
                VerificationType.BankVerification
            } else {
                VerificationType.SMSVerification
            }
            errorMapper.setContent(binding, texts, arguments?.getString("SUBSCRIPTION_NUMBER") ?: "")
            // One lambda serves both the toolbar click and its navigation icon.
            val backCallback = { activity?.onBackPressed() }
            binding.toolbar.setOnClickListener { backCallback() }
            binding.toolbar.setNavigationOnClickListener { backCallback() }
            binding.resendSms.setOnClickListener {
                // This check ignores taps during the countdown, while disableResend keeps the
                // button off.
                if (binding.resendSms.isEnabled) {
                    showLoading()
                    actionSubject.onNext(LinkInput(arguments?.getString("SUBSCRIPTION_NUMBER") ?: ""))
                }
            }
            binding.btnConfirm.setOnClickListener {
                val code = binding.inputCode.input ?: ""
                // An empty code sends nothing and leaves the button unchanged.
                if (code.isNotEmpty()) {
                    binding.btnConfirm.showLoading()
                    actionSubject.onNext(AddInput(arguments?.getString("SUBSCRIPTION_NUMBER") ?: "", code.toString()))
                }
            }
            binding.btnHelp.setOnClickListener {
                presenter().navigator().navigate(HomeDestination, clearBackStack = false)
            }
        }
    }
    override fun hideLoading() {
        super.hideLoading()
        binding.loadingView.visibility = View.GONE
    }

    override fun showLoading() {
        super.showLoading()
        binding.loadingView.visibility = View.VISIBLE
    }
    private fun showError(errorCode: Int, title: String, description: String) {
        // API 33 added the class-typed getParcelable, and older versions use the untyped overload;
        // a null result from either falls back to Dashboard.
        val screenType = (if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(
                "SCREEN_IDENTIFIER",
                ScreenIdentifiers.Identifier::class.java
            )
        } else arguments?.getParcelable<ScreenIdentifiers.Identifier>("SCREEN_IDENTIFIER")) ?: ScreenIdentifiers.Identifier.Dashboard
        context?.let {
            // The dialog button target depends on the originating screen: Alternate goes to
            // HomeDestination, Dashboard to DashboardDestination.
            val button = when (screenType) {
                ScreenIdentifiers.Identifier.Alternate -> {
                    DialogButton(ErrorResult(R.string.error_button_alternate)) { presenter().navigator().navigate(HomeDestination, clearBackStack = false) }
                }
                ScreenIdentifiers.Identifier.Dashboard -> {
                    DialogButton(ErrorResult(R.string.error_button_dashboard)) { presenter().navigator().navigate(DashboardDestination, clearBackStack = false) }
                }
            }
            DialogBuilder(
                errorCode,
                title,
                description,
                button
            ).show(it)
        }
    }
    override fun onPause() {
        super.onPause()
        // Pairs with the attach in onResume, so the listener is registered only while the fragment
        // is resumed.
        KeyboardVisibilityDetector.detachListener(keyboardListener)
    }
    override fun onResume() {
        super.onResume()
        logger.trackPageView()
        activity?.let { KeyboardVisibilityDetector.attach(it, keyboardListener) }
        // Recomputes whether the confirm button is enabled after every edit of the code field, and
        // disables it if the stream fails.
        pauseDisposables += binding.inputCode.inputView.afterTextChangeEvents()
            .map { it.editable ?: "" }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    binding.btnConfirm.isEnabled = false
                },
                onNext = { texts ->
                    // Numbers starting with 097 need a code of fixed length
                    if (arguments?.getString("SUBSCRIPTION_NUMBER")?.startsWith("097", ignoreCase = true) == true) {
                        val localMsisdn = sessionHolder()?.user
                        val shouldEnable = (localMsisdn?.isBlocked?.not() == true && localMsisdn != null)
                        // For a "097…" number with an unblocked user, "1234" has length 4, not 5,
                        // so the button is disabled; with a blocked user or no session, exactly 4
                        // characters are needed.
                        binding.btnConfirm.isEnabled = shouldEnable.run { if (this) { texts.toString().length == 5 } else { texts.toString().length == 4 } }
                    } else {
                        binding.btnConfirm.isEnabled = texts.toString().isNotEmpty()
                    }
                }
            )
        // Both branches hide loading first because the resend and confirm clicks turned it on.
        pauseDisposables += viewModel.viewEffects().subscribeBy(
            onError = {
                hideLoading()
                showError(errorMapper.errorCode, getString(R.string.general_unknown_error), getString(R.string.unknown_error_description))
            },
            onNext = {
                hideLoading()
                when (it) {
                    ResetOutput -> {
                        // Success uses fallbackCode for the dialog, while the failure paths use
                        // errorCode.
                        binding.btnConfirm.reveal()
                        sessionHolder()?.isNoSubscriptions = false
                        showError(errorMapper.fallbackCode, getString(R.string.subscription_linked_title, arguments?.getString("SUBSCRIPTION_NUMBER")), getString(R.string.subscription_linked_description))
                    }
                    is SelectedOutput -> {
                        // Reached after a resend; starts the countdown that blocks further
                        // resends.
                        startResendCountdown()
                    }
                }
            }
        )
        pauseDisposables += viewModel.viewState().subscribeBy(
            onError = {
                hideLoading()
                showError(errorMapper.errorCode, getString(R.string.general_unknown_error), getString(R.string.unknown_error_description))
            },
            onNext = {
                hideLoading()
                when (it) {
                    is SuccessState<LinkViewState> -> {
                        // A line that was not found is ignored and leaves the bound views as
                        // they were.
                        if (it.value.isFound) errorMapper.resetInput(binding, it.value.label)
                    }
                    is ErrorState -> {
                        binding.btnConfirm.reset()
                        showError(errorMapper.errorCode, getString(R.string.general_unknown_error), getString(R.string.unknown_error_description))
                    }
                    // While loading, only the loading view is hidden.
                    else -> {}
                }
            }
        )
        // Added last, so the effect and state observers already exist when the model starts
        // handling inputs.
        pauseDisposables += viewModel.processInputs(actionSubject)
    }
    /**
     * interval runs on RxJava's default computation scheduler, so observeOn switches to the main
     * thread before any view is touched.
     */
    @SuppressLint("RxDefaultScheduler")
    private fun startResendCountdown() {
        // Captured before disableResend overwrites the text with "10", so the label can be
        // restored afterwards.
        val originalText = binding.resendSms.text
        // Ticks 0 to 9 arrive once per second and show 9 down to 0; after the tenth tick the
        // stream completes and the original text returns.
        pauseDisposables += Observable.interval(1, TimeUnit.SECONDS)
            .take(10)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { binding.resendSms.text = (10 - it - 1).toString() }
            .ignoreElements()
            .doOnSubscribe { disableResend() }
            .doOnComplete { showResendText(originalText) }
            .doOnDispose { showResendText(originalText) }
            .subscribeBy(
                onError = { CrashlyticsLogger.logFailure(screenName, it.localizedMessage ?: "", it) },
                onComplete = {}
            )
    }
    /**
     * Shared by the completion and disposal paths of the countdown.
     */
    private fun showResendText(text: CharSequence) {
        binding.resendSms.text = text
        binding.resendSms.isEnabled = true
        binding.resendSms.setActiveStyle(true)
    }

    private fun disableResend() {
        // Matches take(10), so the display starts at ten before the first tick shows 9.
        binding.resendSms.text = "10"
        binding.resendSms.isEnabled = false
        binding.resendSms.setActiveStyle(false)
    }
    /**
     * Also used as the label when a countdown failure is logged.
     */
    override val screenName: String get() = "koppel_mobiel_bevestigingscode"

    override val headerMode: BaseMainFragment.HeaderMode get() = BaseMainFragment.HeaderMode.Neither
}
