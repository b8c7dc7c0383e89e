package unnamed

/**
 * The UI components activity.
 */
object UiComponentsDestination : Destination()
