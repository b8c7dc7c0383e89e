/*
 * Holds one shared onboarding view factory and one fragment info factory, created when the object
 * is first accessed.
 */
package unnamed

import mtm.feature.onboarding.FingerprintInfoFactory
import mtm.feature.onboarding.TMobilePushNotificationPresenter

object OnboardingProvider {

    val steps: mtm.feature.onboarding.ViewFactory = TMobilePushNotificationPresenter()

    val navigator: mtm.feature.onboarding.FragmentInfoFactory = FingerprintInfoFactory()

}
