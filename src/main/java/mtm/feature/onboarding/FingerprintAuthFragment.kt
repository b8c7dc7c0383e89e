/*
 * Onboarding screen for biometric setup; its prompt content comes from
 * OnboardingProvider.navigator, and it logs a page view on every resume.
 */
package mtm.feature.onboarding

import unnamed.DI
import unnamed.OnboardingProvider

class FingerprintAuthFragment : AbstractPreferenceFragment() {

    private val viewInfoFactory = OnboardingProvider.navigator
    private val tracker = DI.injector().createPageLogger(FingerprintAuthFragment::class.java)

    override fun onResume() {
        super.onResume()
        tracker.trackPageView()
    }



    override val screenName: String
        get() = "setup_biometric"

    /**
     * A getter, so a new ViewInfo is built from host on each access; the base class reads it once
     * per onCreateView.
     */
    override val viewInfo: ViewInfo
        get() = viewInfoFactory.createViewInfo(host)

    companion object {
        fun create(): FingerprintAuthFragment {
            return FingerprintAuthFragment()
        }
    }
}
