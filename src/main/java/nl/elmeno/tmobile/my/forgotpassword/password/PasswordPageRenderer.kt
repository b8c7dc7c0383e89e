/*
 * Draws the password screen from a PasswordScreenState: it ticks each requirement, turns the count
 * of met requirements into a strength bar, keeps the button spinner in step with the state and
 * shows or hides the error text. createTransition runs on first show. It sets the fixed
 * requirement labels and hides the error, then does one render and completes at once. Later states
 * go through render alone. Text from showErrorMessage stays up until a state arrives whose
 * errorMessage is 0.
 */
package nl.elmeno.tmobile.my.forgotpassword.password

import android.content.Context
import android.view.View
import android.widget.TextView
import mtm.lib.ui.button.ButtonController.ButtonState
import io.reactivex.rxjava3.core.Completable
import unnamed.AbstractPasswordScreenBinding
import unnamed.ViewIds
import androidx.core.text.HtmlCompat
import unnamed.visibleIf

class PasswordPageRenderer : PasswordScreen {

    override fun createTransition(
        view: AbstractPasswordScreenBinding,
        animated: Boolean,
        state: PasswordScreenState,
    ): Completable {
        view.requirementLength.setText(PasswordScreenState.lengthRequirement)
        view.requirementLowerCase.setText(PasswordScreenState.lowerCaseRequirement)
        view.requirementUpperCase.setText(PasswordScreenState.upperCaseRequirement)
        view.requirementNumeric.setText(PasswordScreenState.numericRequirement)
        view.requirementSpecialChar.setText(PasswordScreenState.specialCharRequirement)

        // Hidden on entry so an error from an earlier pass through the screen is not shown with
        // the new state.
        view.root.findViewById<TextView>(ViewIds.errorMessage).visibility = View.GONE

        render(view, state)
        return Completable.complete()
    }

    /**
     * For example, if min length, lower case and digit are met, the count is 3 and fromStrength(3)
     * picks the bar level.
     */
    override fun render(view: AbstractPasswordScreenBinding, state: PasswordScreenState) {
        // Update the strength from the met requirements
        val strength = listOf(
            state.hasMinLength,
            state.hasLowerCase,
            state.hasUpperCase,
            state.hasDigit,
            state.hasSymbol
        ).count { it }.let { PasswordStrengthView.Strength.fromStrength(it) }

        // fromStrength may return null for some counts; the strength bar is hidden then rather than
        // left showing an old value.
        view.passwordStrength.visibleIf(strength != null)
        strength?.let { view.passwordStrength.updateStrength(it) }

        setRequirementIcon(view.requirementLength, state.hasMinLength)
        setRequirementIcon(view.requirementLowerCase, state.hasLowerCase)
        setRequirementIcon(view.requirementUpperCase, state.hasUpperCase)
        setRequirementIcon(view.requirementNumeric, state.hasDigit)
        setRequirementIcon(view.requirementSpecialChar, state.hasSymbol)

        // Checking isLoading first means repeated renders of the same state neither restart nor
        // re-reset the spinner. Any other pairing leaves the button as it is.
        when {
            state.primaryButtonState == ButtonState.LOADING
                && !view.fab.isLoading -> view.fab.showLoading(null)

            state.primaryButtonState != ButtonState.LOADING
                && view.fab.isLoading -> view.fab.reset()
        }

        updateVisibilities(view, state)
    }

    /**
     * A password that failed the local check marks the field invalid; once the server's message is
     * cleared from the state, its text is hidden too.
     */
    private fun updateVisibilities(view: AbstractPasswordScreenBinding, state: PasswordScreenState) {
        view.password.setValid(!state.showError)
        // 0 means no message resource. Any other value leaves the current text alone, so whatever
        // showErrorMessage set stays visible.
        if (state.errorMessage == 0) {
            view.root.findViewById<TextView>(ViewIds.errorMessage).visibility = View.GONE
        }
    }

    override fun bind(view: AbstractPasswordScreenBinding) {
        view.root.findViewById<TextView>(ViewIds.errorMessage).visibility = View.GONE
    }

    override fun showErrorMessage(view: AbstractPasswordScreenBinding, messageResId: Int, provider: Context) {
        val errorMessage = view.root.findViewById<TextView>(ViewIds.errorMessage)
        // The string is parsed as HTML so any markup in the resource shows as styled text. It is
        // read through the TextView's own context.
        errorMessage.text = HtmlCompat.fromHtml(errorMessage.context.getString(messageResId), HtmlCompat.FROM_HTML_MODE_LEGACY)
        errorMessage.visibility = View.VISIBLE
    }
}
