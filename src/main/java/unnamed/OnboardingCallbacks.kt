package unnamed

/**
 * The listener that OnboardingActivity hands to the onboarding fragment factory with each screen
 * it builds; the factory passes it on unchanged.
 */
interface OnboardingCallbacks
