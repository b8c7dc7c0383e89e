/*
 * Collects the password for a new account and checks it against PasswordPolicy on every text
 * change. Each check updates five requirement icons, a strength meter and the enabled state of the
 * action button. Submitting calls checkEmailAvailability for the email saved by the previous step.
 * On success it stores the password in authHelper and opens the step after
 * CreateAccountPasswordStep. authHelper.password carries the value across visits: onResume writes
 * it back into the field, and onPause drops it when the field no longer matches.
 */
package mtm.feature.authentication.fragment

import unnamed.DI
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import io.reactivex.rxjava3.kotlin.plusAssign
import mtm.feature.authentication.AuthStep
import mtm.feature.authentication.R
import mtm.feature.authentication.databinding.CreateAccountPasswordBinding
import nl.elmeno.tmobile.my.password.PasswordStrengthView
import androidx.core.content.ContextCompat
import unnamed.CrashlyticsLogger
import unnamed.KeyboardVisibilityDetector
import unnamed.PasswordPolicy
import unnamed.SimpleTextWatcher
import unnamed.ThemeProvider
import unnamed.setTextOrHide
import unnamed.shake
import unnamed.vibrate
import androidx.core.view.isVisible

internal class CreateAccountPasswordFragment : AbstractAuthenticationFragment<CreateAccountPasswordBinding>() {
    private val logger = DI.injector().createPageLogger(CreateAccountPasswordFragment::class.java)
    override val layoutId: Int = R.layout.fragment_create_account_password
    override val screenName = "account_aanmaken_password"

    /**
     * Runs the full validation on each change, so the button is enabled only while the policy's
     * isValid holds.
     */
    private val passwordWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding().fab.setEnabled(validatePassword())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding().title.setTextOrHide(ThemeProvider.texts().createAccountPasswordTitle())
            binding().fab.setOnClickListener { primaryAction() }
            binding().passwordOne.inputView.addTextChangedListener(passwordWatcher)
            // The send and next keyboard actions hide the keyboard and submit. Other actions
            // return false and fall through.
            binding().passwordOne.inputView.setOnEditorActionListener { _, actionId, _ ->
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT) {
                    KeyboardVisibilityDetector.hideKeyboard(binding().passwordOne)
                    primaryAction()
                    handled = true
                }
                handled
            }

            // The result is ignored here; the call only draws the icons and meter for the starting
            // field before any typing.
            validatePassword()
        }

    override fun onPause() {
        super.onPause()
        val passwordText = binding().passwordOne.inputView.text
        // && binds tighter than ||, so the saved password is cleared when the text is null, or
        // when a saved value exists and differs from the field. An unchanged field keeps it for
        // onResume.
        if (passwordText == null || authHelper.password != null &&
            authHelper.password != passwordText.toString()
        )
            authHelper.password = null
    }

    override fun onResume() {
        super.onResume()

        logger.trackPageView()

        // Writing the saved password back also fires the watcher, which re-enables the button if
        // the password is valid. reset clears any loading state left on the button.
        if (authHelper.password != null) {
            binding().passwordOne.label = ""
            binding().fab.reset()
            binding().passwordOne.inputView.setText(authHelper.password)
        }
        validatePassword()
    }

    private fun primaryAction() {
        // The text is captured before the request, so the stored value is what was on screen at
        // submit time.
        val password = "${binding().passwordOne.input}"
        // When the policy fails, setError with an empty string marks the field without a message,
        // and no request is sent.
        if (validatePassword())
            // A missing email is sent as an empty string. The button shows loading while
            // subscribed and is revealed when the call ends either way.
            stopDisposables += host.registerAccountViewViewModel.checkEmailAvailability(authHelper.email ?: "", false)
                .doOnSubscribe { binding().fab.showLoading() }
                .doOnTerminate { binding().fab.reveal() }
                .subscribe({
                    binding().passwordOne.setError(null)

                    authHelper.password = password
                    openStep(AuthStep.CreateAccountPasswordStep.nextStep())
                }, {
                    // A failure only logs a debug message. The field and the stored password stay
                    // as they were.
                    CrashlyticsLogger.debug("CreateAccountPassword", "Fail to send OTP")
                })
        else
            binding().passwordOne.setError("")
    }

    fun validatePassword(): Boolean {
        // The hint is hidden on every run, including the calls from onCreateView and onResume.
        binding().passwordOne.hintVisibility = View.GONE
        val text = binding().passwordOne.inputView.text
        val password = PasswordPolicy(text?.toString() ?: "")
        // Score is the number of satisfied rules, 0 to 5; meeting only lowercase and digit gives
        // 2. When forStrength returns null the meter is hidden.
        val strength = listOf(
            password.hasValidLength(),
            password.hasLowercase(),
            password.hasUppercase(),
            password.hasDigit(),
            password.hasSpecialCharacter()
        ).count { it }

        val passwordStrength = PasswordStrengthView.Strength.forStrength(strength)
        binding().passwordStrength.isVisible = passwordStrength != null
        passwordStrength?.let {
            binding().passwordStrength.updateStrength(it)
        }

        // The five rules are read again for the icons, paired in the same order as in the strength
        // count.
        val validLength = password.hasValidLength()
        val lowerCase = password.hasLowercase()
        val upperCase = password.hasUppercase()
        val digit = password.hasDigit()
        val specialChar = password.hasSpecialCharacter()

        setRequirementIcon(binding().requirementOne, validLength)
        setRequirementIcon(binding().requirementTwo, lowerCase)
        setRequirementIcon(binding().requirementThree, upperCase)
        setRequirementIcon(binding().requirementFour, digit)
        setRequirementIcon(binding().requirementFive, specialChar)

        // At exactly 51 characters the field shakes and vibrates. Since this runs on every change,
        // it fires when the 51st character is typed and on any edit that leaves the length at 51.
        if (password.password.length == 51) {
            binding().passwordOne.shake()
            binding().passwordOne.vibrate()
        }
        // The button state depends on isValid, not on the strength score.
        return password.isValid
    }

    /**
     * Sets the start drawable to a filled or empty checkbox. The other compound drawable positions
     * are cleared to null.
     */
    private fun setRequirementIcon(textView: TextView, success: Boolean) {
        val drawableRes = if (success) R.drawable.ic_checkbox_filled else R.drawable.ic_checkbox_empty
        val drawable = ContextCompat.getDrawable(textView.context, drawableRes)

        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
