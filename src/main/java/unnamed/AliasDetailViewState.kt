/*
 * Screen state flags; by default restore is enabled and every other flag is off.
 */
package unnamed

data class AliasDetailViewState(
    val applyIsEnabled: Boolean = false,
    val restoreIsEnabled: Boolean = true,
    val isLoading: Boolean = false,
    val inputError: Boolean = false
)
