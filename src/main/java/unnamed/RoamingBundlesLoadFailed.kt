package unnamed

/**
 * A single shared instance that carries no data of its own: the effect a model sends when a load
 * failed (the screen stops refreshing).
 */
object RoamingBundlesLoadFailed : ViewEffect
