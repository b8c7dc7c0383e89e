package unnamed

/**
 * The effect that the change is being sent (the screen shows its progress); one shared instance.
 */
object DefaultStateHolder : ViewEffect
