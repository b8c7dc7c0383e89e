package mtm.feature.onboarding

import unnamed.OnboardingDelegate

/**
 * Defines how a new onboarding screen should be constructed.
 */
interface FragmentInfoFactory {
    /**
     * The returned accept and skip actions report to this delegate.
     */
    fun createViewInfo(delegate: OnboardingDelegate): AbstractPreferenceFragment.ViewInfo
}
