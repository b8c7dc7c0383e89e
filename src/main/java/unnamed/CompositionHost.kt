/*
 * Declares a disposable holder of composable content that reports disposal and pending changes.
 */
package unnamed

import androidx.compose.runtime.Composable

internal interface CompositionHost {
    val isDisposed: Boolean
    val hasPendingChanges: Boolean
    fun setContent(content: @Composable () -> Unit)
    fun dispose()
}
