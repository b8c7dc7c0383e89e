/*
 * Gives composables a read-only dark-theme flag, taken directly from zh1.a().
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

@Composable
@ReadOnlyComposable
fun isSystemInDarkTheme(): Boolean = zh1.a()
