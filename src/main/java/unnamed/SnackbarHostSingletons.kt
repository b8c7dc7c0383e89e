/*
 * Holds one shared composable lambda that renders any SnackbarData as a Material Snackbar.
 */
package unnamed

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

object SnackbarHostSingletons {
    val snackbarContent: @Composable (SnackbarData) -> Unit = {
        Snackbar(
            snackbarData = it
        )
    }
}
