/*
 * Creates the base fragment shown for an onboarding screen, given a context, a model, optional
 * callbacks and two flags.
 */
package unnamed

import android.content.Context
import nl.elmeno.tmobile.my.fragment.base.BaseFragment

interface FragmentFactory {

    fun createFragment(
        context: Context,
        screen: OnboardingScreen,
        model: Model,
        listener: OnboardingCallbacks?,
        requirePin: Boolean,
        fromSettings: Boolean
    ): BaseFragment<*, *>
}
