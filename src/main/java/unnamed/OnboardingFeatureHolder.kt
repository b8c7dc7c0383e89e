/*
 * Singleton holding one ScreenFragmentFactory as the onboarding FragmentFactory.
 */
package unnamed

import mtm.feature.onboarding.ScreenFragmentFactory

object OnboardingFeatureHolder {
    val onboardingStrategy: FragmentFactory = ScreenFragmentFactory()
}
