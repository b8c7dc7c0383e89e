package unnamed

/**
 * The onboarding activity as its screens see it: it takes each screen's outcome and shows
 * notifications above them.
 */
interface OnboardingHost : OnboardingDelegate, WarmWelcomeDelegate, NotificationHost
