package unnamed

/**
 * A one-off effect of the abroad screen.
 */
sealed class AbroadEffect

/** Opens the details of the tapped roaming bundle. */
data class InputEffect(val bundle: RoamingBundle) : AbroadEffect()

typealias NavigateEvent = InputEffect
