package unnamed

/**
 * The screens of onboarding; OnboardingActivity shows one at a time and ScreenFragmentFactory
 * builds the fragment for each.
 */
enum class OnboardingScreen {
    LANGUAGE_PREFERENCE,
    WARM_WELCOME,
    FINGERPRINT_PREFERENCE,
    CREATE_PIN,
    PUSH_NOTIFICATION_PREFERENCE
}
