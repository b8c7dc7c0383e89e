package mtm.feature.onboarding

import unnamed.OnboardingView
import unnamed.PreferenceContent

/**
 * An interface for defining a factory that can create views.
 */
interface ViewFactory {

    /**
     * Creates a new view for the given view info. Can be optionally animated.
     */
    fun createView(view: OnboardingView, viewInfo: AbstractPreferenceFragment.ViewInfo, animated: Boolean): PreferenceContent
}
