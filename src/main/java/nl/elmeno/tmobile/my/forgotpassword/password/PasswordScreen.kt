/*
 * Declares how the password page is driven through its view binding: wiring up the binding,
 * rendering a PasswordScreenState, building a Completable transition and showing an error.
 * create() returns PasswordPageRenderer as the implementation.
 */
package nl.elmeno.tmobile.my.forgotpassword.password

import android.content.Context
import android.widget.TextView
import unnamed.AbstractPasswordScreenBinding
import androidx.core.content.ContextCompat
import nl.elmeno.tmobile.my.R
import io.reactivex.rxjava3.core.Completable

/**
 * Represents a computed view state to be rendered in the UI or binds components to devised flows.
 */
interface PasswordScreen {
    fun bind(view: AbstractPasswordScreenBinding)
    fun render(view: AbstractPasswordScreenBinding, state: PasswordScreenState)
    fun createTransition(view: AbstractPasswordScreenBinding, animated: Boolean, state: PasswordScreenState): Completable
    fun showErrorMessage(view: AbstractPasswordScreenBinding, errorMessage: Int, errorAction: Context)

    companion object {
        fun create(): PasswordScreen = PasswordPageRenderer()
    }

    /**
     * Passes a drawable only for the left slot and null for the other three, so any top, right or
     * bottom drawable on the label is cleared while the left slot shows the icon.
     */
    fun setRequirementIcon(requirement: TextView, requirementMet: Boolean) {
        val iconResource = if (requirementMet) R.drawable.ic_checked else R.drawable.ic_unchecked

        requirement.setCompoundDrawablesWithIntrinsicBounds(
            /* left */ ContextCompat.getDrawable(requirement.context, iconResource),
            /* top */ null,
            /* right */ null,
            /* bottom */ null
        )
    }
}
