package unnamed

/**
 * What the onboarding screens report to OnboardingActivity, which then moves on to the next step.
 */
interface OnboardingDelegate : ModelProvider {
    fun onLanguageSelected(languageSetting: LanguageSetting)

    fun onFingerprintPreferenceSelected(hasBiometrics: Boolean)

    fun onPinCreated()

    fun onPinCancelled()

    fun onPushNotificationPreferenceSelected(hasNotificationPermission: Boolean)
}
