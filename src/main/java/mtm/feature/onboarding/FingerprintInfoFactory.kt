/*
 * Describes the fingerprint onboarding screen: its icon, texts and two buttons. Both buttons
 * report the user's choice to the delegate, true for set up now and false for skip.
 */
package mtm.feature.onboarding

import unnamed.OnboardingDelegate
import unnamed.ResourceStrings
import unnamed.StringResources

class FingerprintInfoFactory : FragmentInfoFactory {

    override fun createViewInfo(delegate: OnboardingDelegate): AbstractPreferenceFragment.ViewInfo {
        // A new ViewInfo is built on every call, with the strings read at that moment.
        return AbstractPreferenceFragment.ViewInfo(
            iconRes = R.drawable.setup_fingerprint,
            markup = ResourceStrings.getString(StringResources.setup_fingerprint_title_markup),
            title = ResourceStrings.getString(StringResources.setup_fingerprint_title),
            buttonText = ResourceStrings.getString(StringResources.setup_fingerprint_now),
            fabListener = { delegate.onFingerprintPreferenceSelected(true) },
            leftButtonText = ResourceStrings.getString(StringResources.setup_account_skip_step),
            leftButtonListener = { delegate.onFingerprintPreferenceSelected(false) }
        )
    }
}
