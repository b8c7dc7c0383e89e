/*
 * Shows a one-time code screen whose codes go to a LoginPresenter shared through the host's
 * ViewModelProvider. onCreateView makes the code field push EnterCode items into a PublishSubject.
 * onResume gets the presenter, shows or hides an error from its view state, passes a finished
 * login from its effects to a result handler, and finally binds the input subject to the
 * presenter.
 */
package mtm.feature.authentication.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import mtm.feature.authentication.AuthenticationResultHandler
import unnamed.AuthLoginHandler
import unnamed.CodeState
import unnamed.LayoutIds
import unnamed.Done
import unnamed.LoginPresenter
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.AuthenticationTemplate
import unnamed.StringIds
import unnamed.TotpBinding
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy

class TotpFragment : AbstractAuthenticationFragment<TotpBinding>() {

    lateinit var viewModel: LoginPresenter
    /**
     * PublishSubject keeps no values, so a code emitted while nothing is subscribed is never
     * delivered later.
     */
    private val inputs: PublishSubject<CodeState> = PublishSubject.create()

    override val layoutId: Int
        get() = LayoutIds.fragment_two_factor_authentication
    override val template: AuthenticationTemplate
        get() = AuthenticationTemplate.TRANSPARENT_WITH_WHITE_BACK_BUTTON
    override val screenName: String
        get() = "login_account_aanmaken_totp"

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // This sets the mode on the activity's window, so it stays in effect after this fragment
        // is gone; nothing here resets it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding.title.text = formatTitle(getString(StringIds.totp_title, "6"))
        // When the field reports a complete code, the keyboard is hidden first and the code is
        // then sent to the presenter as EnterCode.
        binding.otpView.setOtpCompletionListener {
            hideKeyboard()
            inputs.onNext(CodeState.EnterCode(it))
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        try {
            viewModel = ViewModelProvider(host).get(AbstractLoginAccountFragment.stepViewModelKey, LoginPresenter::class.java)
        } catch (e: RuntimeException) {
            activity?.onBackPressed()
            return
        }

        pauseDisposables += viewModel
                .viewState()
                .subscribeBy(TotpLoadErrorLogger) { viewState ->
                    val error = viewState.error
                    val text = binding.otpView.text
                    // The error shows only while the field holds text; an error with an empty
                    // field, or no error at all, hides the label.
                    if (error != null && text != null && text.isNotEmpty()) {
                        binding.errorText.visibility = View.VISIBLE
                        binding.errorText.text = error.label(context)
                    } else {
                        binding.errorText.visibility = View.GONE
                    }
                }

        pauseDisposables += viewModel
                .viewEffects()
                .subscribeBy(TotpNavigationErrorLogger) { result ->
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
    }

    fun formatTitle(text: String): CharSequence = text
}
