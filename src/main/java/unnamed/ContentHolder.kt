/*
 * A mutable, nullable slot for composable content taking one P argument.
 */
package unnamed

import androidx.compose.runtime.Composable

class ContentHolder<P> {
    var content: (@Composable (P) -> Unit)? = null
}
