/*
 * A composable factory that builds a mutable state reference for an input field.
 */
package unnamed

import androidx.compose.runtime.Composable

fun interface StateFactory {

    @Composable
    fun create(enabled: Boolean, field: InputSource, persistentValueId: Int): MutableStateRef<FloatUtils>
}
