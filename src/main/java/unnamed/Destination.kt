package unnamed

/**
 * A place the app can navigate to: a screen, an activity, a web page or an action. The navigator
 * (BaseNavigator) decides what each subtype opens.
 */
abstract class Destination
