/*
 * Base for the screens hosted by AuthenticationActivity: it exposes the host's registration state,
 * sends each fragment's template to the host once its view exists, and asks the host to show a
 * given step.
 */
package mtm.feature.authentication.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import mtm.feature.authentication.AuthState
import mtm.feature.authentication.AuthStep
import mtm.feature.authentication.AuthenticationActivity
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import unnamed.AuthenticationTemplate

@Suppress("PropertyName")
abstract class AbstractAuthenticationFragment<T : ViewDataBinding> : BaseFragment<AuthenticationActivity, T>() {
    val authHelper: AuthState
        get() = host.registrationState

    open val template: AuthenticationTemplate = AuthenticationTemplate.defaultTemplate()

    fun applyTemplate(template: AuthenticationTemplate) {
        host.applyTemplate(template)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The template is applied only when the superclass returned a view; a null view is passed
        // back unchanged.
        view?.let {
            applyTemplate(template)
        }

        return view
    }

    /**
     * A null step is ignored, so callers can pass an optional step without checking it first.
     */
    fun openStep(step: AuthStep?) {
        step?.let {
            host.showScreen(it)
        }
    }
}
