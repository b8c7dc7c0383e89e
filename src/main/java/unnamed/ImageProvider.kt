/*
 * Contract for composables that supply remembered icon state depending on a favorite flag.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ImageProvider {
    @Composable
    fun rememberIcon(favorite: Boolean): MutableStateRef<IconValue>

    @Composable
    fun rememberAltIcon(favorite: Boolean): MutableStateRef<IconValue>
}
