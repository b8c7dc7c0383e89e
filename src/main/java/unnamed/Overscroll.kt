/*
 * Chains an overscroll effect's scroll modifier after the receiver modifier.
 */
package unnamed

import androidx.compose.ui.Modifier

fun Modifier.applyOverscroll(overscrollEffect: NestedScrollable): Modifier {
    return then(overscrollEffect.scrollModifier)
}
