package unnamed

/**
 * The app's navigator: BaseNavigator working in delegate, reporting each deep link it parses to
 * analyticsDeepLink.
 */
class TrackedNavigator(delegate: NavigationDelegate, analyticsDeepLink: AnalyticsDeepLink) :
    BaseNavigator(delegate, analyticsDeepLink)
