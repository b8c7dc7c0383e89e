/*
 * Exposes a shared StateHolder whose default value is an OverscrollConfiguration built by the
 * lambda.
 */
package unnamed

val overscrollConfigurationHolder: StateHolder<OverscrollConfiguration> =
    stateHolderOf { OverscrollConfiguration() }
