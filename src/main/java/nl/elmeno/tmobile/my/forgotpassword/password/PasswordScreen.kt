package nl.elmeno.tmobile.my.forgotpassword.password

import android.widget.TextView
import unnamed.PasswordView
import unnamed.c91
import unnamed.sg6
import unnamed.wx0
import unnamed.ya5

/**
 * Represents a computed view state to be rendered in the UI or binds components to devised flows.
 */
interface PasswordScreen {
    fun bind(view: PasswordView)
    fun render(view: PasswordView, state: PasswordScreenState)
    fun createTransition(view: PasswordView, animated: Boolean, state: PasswordScreenState): wx0
    fun showErrorMessage(view: PasswordView, errorMessage: Int, errorAction: ya5)

    companion object {
        // Each call returns a new PasswordPageRenderer; no instance is shared between callers.
        fun create(): PasswordScreen = PasswordPageRenderer()
    }

    /**
     * Shared by every implementation. Sets only the left slot, not start, and clears the other
     * three, replacing any drawable set earlier.
     */
    fun setRequirementIcon(requirement: TextView, requirementMet: Boolean) {
        val iconResource = if (requirementMet) sg6.e else sg6.c

        requirement.setCompoundDrawablesWithIntrinsicBounds(
            /* left */ c91.e(requirement.context, iconResource),
            /* top */ null,
            /* right */ null,
            /* bottom */ null
        )
    }
}
