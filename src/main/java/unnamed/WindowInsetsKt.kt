/*
 * Converts ie3 insets into an ne3 snapshot, wraps it with a name in b29, and adds a composable
 * systemBars accessor to WindowInsets.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable

fun toNamedInsets(insets: ie3, name: String): b29 {
    return b29(
        insets.toInsetsSnapshot(),
        name
    )
}

val WindowInsets.Companion.systemBars: WindowInsets
    @Composable
    get() = qg9.x.c().e()

fun ie3.toInsetsSnapshot(): ne3 =
    ne3(
        a_4,
        b,
        c,
        d
    )
