package nl.elmeno.tmobile.my.forgotpassword.password

import android.view.View
import android.widget.TextView
import mtm.lib.ui.button.ButtonController.ButtonState
import io.reactivex.rxjava3.core.Completable
import unnamed.AbstractPasswordScreenBinding
import unnamed.ResourceProvider
import unnamed.ViewIds
import unnamed.setVisible
import unnamed.toHtml
import unnamed.updateVisibilities

class PasswordPageRenderer : PasswordScreen {

    override fun createTransition(
        view: AbstractPasswordScreenBinding,
        animated: Boolean,
        state: PasswordScreenState,
    ): Completable {
        // Requirement labels are fixed text, so they are set once per transition; render only
        // updates whether each one is met.
        view.requirementLength.text = PasswordScreenState.lengthRequirement
        view.requirementLowerCase.text = PasswordScreenState.lowerCaseRequirement
        view.requirementUpperCase.text = PasswordScreenState.upperCaseRequirement
        view.requirementNumeric.text = PasswordScreenState.numericRequirement
        view.requirementSpecialChar.text = PasswordScreenState.specialCharRequirement

        // Hide any error left from an earlier attempt before the first render.
        view.root.findViewById<TextView>(ViewIds.errorMessage).visibility = View.GONE

        render(view, state)
        return Completable.complete()
    }

    override fun render(view: AbstractPasswordScreenBinding, state: PasswordScreenState) {
        // Update the strength from the met requirements
        val strength = listOf(
            state.hasMinLength,
            state.hasLowerCase,
            state.hasUpperCase,
            state.hasDigit,
            state.hasSymbol
        ).count { it }.let { PasswordStrengthView.Strength.fromCount(it) }

        // fromCount may return null for some counts; the strength bar is hidden then rather than
        // left showing an old value.
        view.passwordStrength.setVisible(strength != null)
        strength?.let { view.passwordStrength.updateStrength(it) }

        view.requirementLength.setRequirementMet(state.hasMinLength)
        view.requirementLowerCase.setRequirementMet(state.hasLowerCase)
        view.requirementUpperCase.setRequirementMet(state.hasUpperCase)
        view.requirementNumeric.setRequirementMet(state.hasDigit)
        view.requirementSpecialChar.setRequirementMet(state.hasSymbol)

        // Checking isLoading makes repeated renders with the same button state do nothing, so the
        // loading animation is not restarted or reset on every keystroke.
        when {
            state.primaryButtonState == ButtonState.LOADING
                && !view.fab.isLoading -> view.fab.showAndStartLoading()

            state.primaryButtonState != ButtonState.LOADING
                && view.fab.isLoading -> view.fab.reset()
        }

        updateVisibilities(view, state)
    }

    override fun bind(view: AbstractPasswordScreenBinding) {
        view.root.findViewById<TextView>(ViewIds.errorMessage).visibility = View.GONE
    }

    override fun showErrorMessage(view: AbstractPasswordScreenBinding, messageResId: Int, provider: ResourceProvider) {
        val errorMessage = view.root.findViewById<TextView>(ViewIds.errorMessage)
        errorMessage.text = messageResId.toHtml()
        errorMessage.visibility = View.VISIBLE
    }
}
