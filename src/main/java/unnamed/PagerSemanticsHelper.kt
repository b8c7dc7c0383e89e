/*
 * Keeps a ScrollController across recompositions and rebuilds it whenever state, reverseScrolling
 * or userScrollEnabled changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberPagerSemanticState(state: PagerState, reverseScrolling: Boolean, userScrollEnabled: Boolean): ScrollController =
    remember(state, reverseScrolling, userScrollEnabled) { ub4.a(state, userScrollEnabled) }
