/*
 * Keeps a two-factor code screen's code field, resend button and notification view in step with a
 * TwoFactorLoginPresenter. onCreateView connects the field's completion listener and the resend
 * button. onResume gets the presenter from the host, renders each view state through
 * TwoFactorViewBinder, passes a finished login to a handler chosen by token expiry, binds the
 * inputs subject and then raises the keyboard. A confirmed resend logs an event and emits
 * CodeState.Idle, and the keyboard comes back after the dialog closes.
 */
package mtm.feature.authentication.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import mtm.feature.authentication.AuthenticationResultHandler
import unnamed.AuthLoginHandler
import unnamed.CodeState
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.DialogButtonResources
import unnamed.DI
import unnamed.LayoutIds
import unnamed.Done
import unnamed.LoginViewState
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.ResourceText
import unnamed.AuthenticationTemplate
import unnamed.StringIds
import unnamed.TwoFactorAuthenticationBinding
import unnamed.TwoFactorViewBinder
import unnamed.TwoFactorLoginPresenter
import unnamed.ViewBinders
import io.reactivex.rxjava3.kotlin.plusAssign
import unnamed.showKeyboard
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Screen for a two-factor code with a resend option. Entered codes and resend requests share the
 * inputs stream bound to TwoFactorLoginPresenter.
 */
class TwoFactorAuthenticationFragment : AbstractAuthenticationFragment<TwoFactorAuthenticationBinding>() {

    lateinit var viewModel: TwoFactorLoginPresenter
    private val inputs: PublishSubject<CodeState> = PublishSubject.create()

    /**
     * Set up against the binding in onCreateView, then asked in applyViewState to render every
     * view state.
     */
    private val viewBinder: TwoFactorViewBinder = ViewBinders.twoFactor()
    /**
     * Does nothing when the fragment has no activity, because the dialog is built from the
     * activity as its context.
     */
    private val resendClickListener: View.OnClickListener = View.OnClickListener {
        activity?.let {
            showResendDialog(it)
        }
    }

    /**
     * Unlike in TotpFragment, layoutId and template are stored once at construction instead of
     * being computed by getters.
     */
    override val layoutId: Int = LayoutIds.fragment_two_factor_authentication_paste
    override val template: AuthenticationTemplate = AuthenticationTemplate.defaultTemplate()
    override val screenName: String
        get() = ""

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // A completed code is sent straight to the presenter; unlike TotpFragment, the keyboard is
        // not hidden first.
        binding.otpView.setOtpCompletionListener { inputs.onNext(CodeState.EnterCode(it)) }
        viewBinder.setUp(binding)
        binding.resendButton.setOnClickListener(resendClickListener)

        return view
    }

    override fun onResume() {
        super.onResume()

        try {
            viewModel = ViewModelProvider(host).get(AbstractLoginAccountFragment.stepViewModelKey, TwoFactorLoginPresenter::class.java)
        } catch (e: RuntimeException) {
            activity?.onBackPressed()
            return
        }

        pauseDisposables += viewModel
                .viewState()
                .subscribeBy(TwoFactorLoadErrorLogger) { viewState ->
                    applyViewState(viewState)
                }

        pauseDisposables += viewModel
                .viewEffects()
                .subscribeBy(TwoFactorNavigationErrorLogger) { result ->
                    when (result) {
                        is Done -> {
                            (if (host.hasTokenExpired()) {
                                AuthLoginHandler(host)
                            } else {
                                AuthenticationResultHandler(host)
                            }).handleLoginResult(
                                    button = null,
                                    loginResult = result.result
                            )
                        }
                    }
                }

        pauseDisposables += viewModel.bind(inputs)

        // Runs after binding, so the keyboard is raised each time the screen resumes with a
        // presenter in place.
        binding.otpView.showKeyboard()
    }

    private fun onDialogDismissed(dialog: DialogInterface) {
        // Show the keyboard again shortly after the dialog has closed
        Handler(Looper.getMainLooper()).postDelayed({
            binding.otpView.showKeyboard()
        }, 50)
    }

    private fun showResendDialog(context: Context) {
        // show may return null; then no dismiss listener is attached and the keyboard is not
        // raised again after the dialog.
        DialogBuilder(
                null,
                context.getString(StringIds.mtm_authentication_sms_dialog_header),
                context.getString(StringIds.mtm_authentication_sms_dialog_text),
                DialogButton(ResourceText(StringIds.mtm_common_send), DialogButtonResources.confirm) {
                    // Send logs resend_sms_click with an empty bundle, then emits Idle on the same
                    // inputs subject that carries entered codes; Cancel has no action.
                    DI.injector().createEventLogger(javaClass).logEvent("resend_sms_click", Bundle.EMPTY)
                    inputs.onNext(CodeState.Idle)
                },
                DialogButton(ResourceText(StringIds.mtm_common_cancel), DialogButtonResources.cancel, null)
        )
                .show(context)
                ?.setOnDismissListener(::onDialogDismissed)
    }

    private fun applyViewState(viewState: LoginViewState) {
        // The text is rewritten only when it differs. For example, field "12" and state "123"
        // gives setText("123"), while an equal code leaves the field and its cursor untouched.
        if (binding.otpView.text.toString() != viewState.code) {
            binding.otpView.setText(viewState.code)
        }

        // Hidden while loading is true, so no resend can be started until the state stops loading.
        binding.resendButton.visibility = if (viewState.loading) View.GONE else View.VISIBLE

        viewBinder.render(
                binding = binding,
                notificationView = host.notificationView(),
                viewState = viewState
        )
    }

}
