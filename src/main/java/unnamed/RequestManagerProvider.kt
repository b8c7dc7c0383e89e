/*
 * Returns the RequestManager provided to the composition, or else a Glide one tied to the
 * application context rather than an activity.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import unnamed.RequestManager

internal object RequestManagerProvider {
    @Composable
    fun rememberRequestManager(): RequestManager {
        return LocalRequestManager.current
            ?: Glide.with(
                (LocalContext.current).applicationContext
            )
    }
}
