/*
 * Collects the email for a new account. The next button is enabled only while the text matches the
 * platform email pattern, and submitting checks availability through the host's view model before
 * storing the email in authHelper and opening the returned step. Text and keyboard listeners are
 * added in onResume and removed in onPause, so they are active only while the fragment is resumed.
 * authHelper.email carries the value across visits: onResume restores it into the field, and
 * onPause clears it when the field no longer matches. showProgress and hideProgress detach and
 * reattach the click listener so a tap cannot start a second request.
 */
package mtm.feature.authentication.fragment

import unnamed.DI
import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import io.reactivex.rxjava3.kotlin.plusAssign
import mtm.feature.authentication.R
import mtm.feature.authentication.databinding.CreateAccountEmailBinding
import androidx.core.content.ContextCompat
import unnamed.KeyboardVisibilityDetector
import unnamed.WebPageRequest
import unnamed.SimpleTextWatcher
import unnamed.ThemeProvider
import unnamed.buildOAuthUrl
import unnamed.setTextOrHide
import unnamed.showError

internal class CreateAccountEmailFragment : AbstractAuthenticationFragment<CreateAccountEmailBinding>() {
    private val logger = DI.injector().createPageLogger(CreateAccountEmailFragment::class.java)
    override val layoutId: Int = R.layout.fragment_create_account_username
    override val screenName = "account_aanmaken_gebruikersnaam"

    private val nextClickListener = View.OnClickListener { primaryAction() }
    /**
     * Hides the settings link while the keyboard is up and scrolls so the next button's bottom
     * edge stays in view. The link comes back when the keyboard closes.
     */
    private val settingsListener = object : KeyboardVisibilityDetector.VisibilityListener {
        override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
            if (keyboardVisible) {
                binding().settings.visibility = View.GONE
                binding().scroll.smoothScrollTo(0, binding().nextButton.bottom)
            } else {
                binding().settings.visibility = View.VISIBLE
            }
        }
    }

    private val emailWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            binding().nextButton.isEnabled = isValidEmail(s)
        }
    }

    companion object {
        @StringRes
        private val titleRes = R.string.create_account_email_title

        @StringRes
        private val emailErrorRes = R.string.create_account_email_error
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding().title.setTextOrHide(ThemeProvider.texts().createAccountEmailTitle())
            binding().emailInput.inputView.apply {
                // The send and next keyboard actions both hide the keyboard and submit. Other
                // actions return false and fall through to the default handling.
                setOnEditorActionListener { _, actionId, _ ->
                    var handled = false
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT) {
                        hideKeyboard()
                        primaryAction()
                        handled = true
                    }
                    handled
                }
            }

            setupListeners()
        }

    override fun onPause() {
        super.onPause()
        // Drops the saved email when the field was edited away from it. onResume then restores
        // only an address that passed the availability check.
        if (authHelper.email != null && authHelper.email != binding().emailInput.input.toString())
            authHelper.email = null

        binding().emailInput.inputView.removeTextChangedListener(emailWatcher)
        KeyboardVisibilityDetector.detachListener(settingsListener)
    }

    override fun onResume() {
        super.onResume()

        logger.trackPageView()

        binding().emailInput.inputView.addTextChangedListener(emailWatcher)

        authHelper.isCreatingAccount = true
        // A stored email replaces the field content and clears the label. The cursor goes to its
        // end, or to 0 when nothing is stored.
        authHelper.email?.let {
            binding().emailInput.label = null
            binding().emailInput.input = it
        }
        binding().emailInput.inputView.setSelection(authHelper.email?.length ?: 0)

        // Attached here and detached in onPause, so the listener never outlives the resumed state.
        KeyboardVisibilityDetector.attach(requireActivity(), settingsListener)
    }

    private fun primaryAction() {
        // A null input becomes an empty string, which fails the pattern and takes the error
        // branch.
        val email = binding().emailInput.input?.toString() ?: ""
        if (isValidEmail(email)) {
            binding().emailInput.setError(null)
            updateHintColor()

            // The subscription is kept in stopDisposables. Progress shows on subscribe and hides
            // on terminate, whether the call succeeds or fails.
            stopDisposables += host.registerAccountViewViewModel.checkEmailAvailability(email, true)
                .doOnSubscribe { showProgress() }
                .doOnTerminate { hideProgress() }
                .subscribe({ newStep ->
                    binding().emailInput.showError(newStep.error)
                    // The field shows the returned error, and a null error clears it. The hint
                    // turns red only when an error came back.
                    if (newStep.error != null) {
                        updateHintColor(true)
                    } else {
                        updateHintColor()
                    }

                    // The email is stored only when a next step is returned, so a response
                    // carrying just an error keeps the user on this screen.
                    newStep.nextStep?.let {
                        authHelper.email = email
                        openStep(it)
                    }
                }, {
                    // Any failure of the request shows the generic error, not the email format
                    // error.
                    binding().emailInput.setError(R.string.common_unknown_error)
                    updateHintColor(true)
                })
        } else {
            // An invalid format never reaches the view model.
            binding().emailInput.setError(emailErrorRes)
            updateHintColor(true)
        }
    }

    private fun isValidEmail(text: CharSequence?): Boolean {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }

    /**
     * Picks red on failure and the dynamic hint color otherwise. Does nothing without a context.
     */
    fun updateHintColor(fail: Boolean = false) {
        context?.let {
            val color = ContextCompat.getColor(
                it,
                if (fail) R.color.colorErrorRed else R.color.dyn_hint_label_color
            )
            binding().emailInput.hintView.setTextColor(color)
        }
    }

    private fun setupListeners() {
        // Without a context no listeners are set, and both buttons stay inert.
        if (context == null)
            return

        binding().nextButton.setOnClickListener(nextClickListener)
        // The settings link opens the same OAuth page as sign-in on the welcome screen.
        binding().settings.setOnClickListener {
            // openInApp false: the sign-in page opens outside the app.
            host.openWebPage(
                WebPageRequest(
                    buildOAuthUrl(context), false, false, true, true
                )
            )
        }
    }

    /**
     * Restores the listener that showProgress removed and takes the button out of its loading
     * state.
     */
    override fun hideProgress() {
        binding().nextButton.setOnClickListener(nextClickListener)
        binding().nextButton.reset()
    }

    override fun showProgress() {
        // Removing the listener makes taps during the request do nothing.
        binding().nextButton.setOnClickListener(null)
        binding().nextButton.showLoading()
    }
}
