/*
 * Picks the fragment for each onboarding screen. Each screen maps straight to one fragment, except
 * the fingerprint step. That step first checks biometric availability; if it is missing, it marks
 * step 1 finished on the model and falls through to PIN creation.
 */
package mtm.feature.onboarding

import android.content.Context
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import nl.elmeno.tmobile.my.fragment.login.pin.PinFragment
import unnamed.BiometricAuthHelper
import unnamed.FragmentFactory
import unnamed.Model
import unnamed.OnboardingCallbacks
import unnamed.OnboardingScreen
import unnamed.finishOnboardingStep

class ScreenFragmentFactory : FragmentFactory {

    override fun createFragment(context: Context, screen: OnboardingScreen, model: Model, listener: OnboardingCallbacks?, requirePin: Boolean, fromSettings: Boolean): BaseFragment<*, *> =
        when (screen) {
            OnboardingScreen.CREATE_PIN -> PinFragment.newInstance(false, requirePin, fromSettings)
            OnboardingScreen.LANGUAGE_PREFERENCE -> LanguagePreferenceFragment.create()
            OnboardingScreen.WARM_WELCOME -> WarmWelcomeFragment.create()
            OnboardingScreen.FINGERPRINT_PREFERENCE -> if (BiometricAuthHelper.get(context).isAvailable()) {
                FingerprintAuthFragment.create()
            } else {
                // Without fingerprint support this step is skipped and PIN creation is shown instead
                finishOnboardingStep(1, model)
                // The recursion goes only one level deep, since the CREATE_PIN branch returns a
                // fragment without calling back in. requirePin and fromSettings are passed on
                // unchanged.
                createFragment(context, OnboardingScreen.CREATE_PIN, model, listener, requirePin, fromSettings)
            }
            OnboardingScreen.PUSH_NOTIFICATION_PREFERENCE -> PushNotificationFragment.create()
        }
}
