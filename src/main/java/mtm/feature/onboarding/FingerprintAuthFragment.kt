package mtm.feature.onboarding

import unnamed.AnalyticsHub
import unnamed.OnboardingProvider

class FingerprintAuthFragment : AbstractPreferenceFragment() {

    private val viewInfoFactory = OnboardingProvider.getNavigator()
    private val tracker = AnalyticsHub.getInstance().screenTracker(FingerprintAuthFragment::class.java)

    override fun onResume() {
        super.onResume()
        tracker.trackResume()
    }



    override val screenName: String
        get() = "setup_biometric"

    /**
     * Each read calls the factory again and yields a new ViewInfo. The base class reads it once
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
