/*
 * Drives the SMS code entry screen by hosting a Compose pin screen inside a view-based fragment
 * and wiring it to a store-style view model through a stream of inputs. onCreateView builds the
 * view model from a factory and keeps the ComposeView. onResume then draws the initial pin state
 * and subscribes to view state (errors and the loader), to view effects (resend timer, requests,
 * actions, blocking loader) and to the model's processing of the inputs subject. Typed digits
 * reach the model as CodeEnteredInput events, and every redraw goes through showPinScreen. All
 * subscriptions are collected in pauseDisposables.
 */
package mtm.feature.sms_verification

import unnamed.DI
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.TimeUnit
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import unnamed.ActionEffect
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.BlockLoaderEffect
import unnamed.CapiTextProvider
import unnamed.CodeEnteredInput
import unnamed.CrashlyticsLogger
import unnamed.FragmentVerificationCodeBinding
import unnamed.LocaleManager
import io.reactivex.Observable
import unnamed.PinChangedListener
import unnamed.PinScreen
import unnamed.PinScreenState
import unnamed.TextMarkup
import io.reactivex.subjects.PublishSubject
import unnamed.RequestEffect
import unnamed.ResendTimerEffect
import unnamed.StoreViewModel
import unnamed.Strings
import unnamed.VerificationCodeInput
import unnamed.VerificationCodeViewModel
import unnamed.VerificationIds
import unnamed.VerificationModelFactory
import unnamed.ViewUtils
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class VerificationCodeFragment : BaseFragment<VerificationCodeActivity, FragmentVerificationCodeBinding>() {

    private val logger = DI.injector().createPageLogger(VerificationCodeFragment::class.java)

    override val screenName: String
        get() = "sms_verification_code"

    private lateinit var verificationModel: StoreViewModel
    /**
     * This one subject is shared by the pin listener, the dialog handler and the request and
     * action handlers. processInputs subscribes to it only in onResume, and a PublishSubject does
     * not replay, so anything emitted before that subscription is lost.
     */
    private val inputs: PublishSubject<VerificationCodeInput> = PublishSubject.create()

    private lateinit var pinScreen: ComposeView

    /**
     * Every change of the pin text becomes a CodeEnteredInput event pushed into inputs.
     */
    private val codeChangedListener = PinChangedListener {
        inputs.onNext(CodeEnteredInput(it))
    }

    @SuppressLint("RxDefaultScheduler")
    fun startResendTimer() {
        // The pin text is captured before the countdown starts. doFinally restores it afterwards,
        // even if the reducer's pin changed during the countdown.
        val sequence = verificationModel.createReducer().pinText.resolve(context)
        // The countdown emits 10 ticks one second apart on the main thread, overwriting the pin
        // field with the remaining seconds. doFinally runs on completion, on error and on
        // disposal, so the field is restored in every case.
        pauseDisposables += Observable.interval(1, TimeUnit.SECONDS)
            .take(10)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // interval counts from 0, so ticks 0 through 9 show 9 down to 0. The value 10 here
                // must match take(10) and showInitialCountdown.
                val seconds = 10 - it - 1
                showCode(seconds.toString())
            }
            .ignoreElements()
            .doOnSubscribe { showInitialCountdown() }
            .doFinally { onCodeEntered(sequence.toString()) }
            .subscribeBy(
                onError = {
                    CrashlyticsLogger.warn(logTag, it.localizedMessage ?: "", it)
                },
                onComplete = NoOpAction
            )
    }

    override val layoutId: Int
        get() = VerificationIds.fragment_verification_code

    /**
     * This is the simple name of the runtime class. It is used as the Crashlytics warning tag for
     * timer errors.
     */
    private val logTag: String
        get() = javaClass.simpleName

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        val isCapiDisabled = services.isCapiDisabled
        val viewStateEpisode = CapiTextProvider.create(context, isCapiDisabled)
        val session = LocaleManager.model.session
        val scope = getString(Strings.oauth_scope)
        val repository = host.verificationRepository
        // The factory receives the text provider (chosen by the CAPI-disabled flag), the locale
        // session, the OAuth scope string and the host activity's repository.
        val itemLevelCoordinator = VerificationModelFactory(
            viewStateEpisode,
            session, scope,
            repository
        )
        // ViewModelProvider scopes the model to this fragment, so the same instance is returned
        // across view recreation. It must be set here, before onResume uses it.
        verificationModel = ViewModelProvider(this, itemLevelCoordinator).get(VerificationCodeViewModel::class.java)
        // pinScreen must be assigned before the first showPinScreen call in onResume.
        pinScreen = binding().pinScreen
        return v
    }

    /**
     * This only redraws the pin field with the given text. The resend timer uses it to restore the
     * captured pin.
     */
    fun onCodeEntered(sequence: CharSequence) {
        showCode(sequence.toString())
    }

    override fun onResume() {
        super.onResume()

        // set the initial layout
        showPinScreen(
            PinScreenState(
                hint = verificationModel.createReducer().hintText?.resolve(context)?.toString(),
                pin = verificationModel.createReducer().pinText.resolve(context).toString(),
                listener = codeChangedListener,
                maxCodeLength = MAX_CODE_LENGTH,
                codeEnabled = true,
                links = listOf(
                    TextMarkup(
                        getString(Strings.enter_code_our_email_markup),
                        AppTypography.displayS
                    )
                )
            )
        )

        // screen entered
        logger.trackPageView()

        // observe view state: errors and loader
        pauseDisposables += verificationModel.viewState()
            .subscribeBy(
                onError = VerificationCodeErrorLogger,
                onNext = {
                    val errorText = it.errorText
                    if (errorText != null) {
                        // The screen is redrawn with the error message only when errorText is
                        // non-null. A null errorText triggers no redraw, so an error already on
                        // screen stays until another redraw (such as showCode) rebuilds the state
                        // without it.
                        showPinScreen(
                            PinScreenState(
                                hint = verificationModel.createReducer().hintText
                                    ?.resolve(context)
                                    ?.toString(),
                                errorMessage = errorText.resolve(context)
                                    .toString(),
                                pin = verificationModel.createReducer().pinText
                                    .resolve(context)
                                    .toString(),
                                listener = codeChangedListener,
                                maxCodeLength = MAX_CODE_LENGTH,
                                codeEnabled = true,
                                links = listOf(
                                    TextMarkup(
                                        getString(Strings.enter_code_our_email_markup),
                                        AppTypography.displayS
                                    )
                                )
                            )
                        )
                    }
                    ViewUtils.setVisible(binding().loader, it.isLoading)
                }
            )

        // load effects
        pauseDisposables += verificationModel.viewEffects()
            .subscribeBy(
                onError = VerificationStateErrorLogger, onNext = {
                    when (it) {

                        // verification module wants to start resend timer
                        ResendTimerEffect -> {
                            // Each ResendTimerEffect starts a new countdown. An earlier countdown
                            // still running is not cancelled here.
                            startResendTimer()
                        }

                        // module asks to process request
                        is RequestEffect -> {
                            // The request is handed to the model together with the host, the
                            // inputs subject and the binding.
                            verificationModel.handleRequest(host, it, inputs, binding())
                        }

                        // module asks to process action
                        ActionEffect -> {
                            verificationModel.handleAction(host, inputs, binding())
                        }

                        // block loader
                        BlockLoaderEffect -> {
                            // The loader is only switched on here; nothing in this class turns it
                            // off.
                            host.blockLoader(true)
                        }
                    }
                }

            )

        // process inputs
        pauseDisposables += verificationModel.processInputs(inputs)
    }

    /**
     * This rebuilds the full state with the given pin and the reducer's current hint. It sets no
     * errorMessage, so any displayed error disappears.
     */
    fun showCode(s: String) {
        showPinScreen(
            PinScreenState(
                hint = verificationModel.createReducer().hintText?.resolve(context)?.toString(),
                pin = s,
                listener = codeChangedListener,
                maxCodeLength = MAX_CODE_LENGTH,
                codeEnabled = true,
                links = listOf(
                    TextMarkup(
                        getString(Strings.enter_code_our_email_markup),
                        AppTypography.displayS
                    )
                )
            )
        )
    }

    /**
     * The "10" matches the tick count in startResendTimer, so the field shows 10 before the first
     * tick shows 9.
     */
    fun showInitialCountdown() {
        showCode("10")
    }

    private fun showPinScreen(
        state: PinScreenState
    ) {
        // Each call replaces the whole composition with a fresh PinScreen for the given state.
        pinScreen.setContent {
            AppTheme {

                // The trailing lambda of PinScreen forwards to handleDialog with the host and the
                // inputs subject, passing an empty callback.
                PinScreen(state) {
                    verificationModel.handleDialog(
                        host,
                        inputs
                    ) {}
                }
            }
        }
    }

    companion object {
        fun newInstance(): VerificationCodeFragment {
            return VerificationCodeFragment()
        }

        /**
         * Passed as maxCodeLength in every PinScreenState built by this class.
         */
        private const val MAX_CODE_LENGTH = 4
    }

    /**
     * Completion needs no handling because the countdown's final work happens in doFinally.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Errors from viewState are logged under the "VerificationCode" tag.
     */
    private object VerificationCodeErrorLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            CrashlyticsLogger.logError("VerificationCode", it.message, it)
        }
    }

    /**
     * This uses the same tag as VerificationCodeErrorLogger, so view-effect errors cannot be told
     * apart from view-state errors by tag alone.
     */
    private object VerificationStateErrorLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            CrashlyticsLogger.logError("VerificationCode", it.message, it)
        }
    }
}
