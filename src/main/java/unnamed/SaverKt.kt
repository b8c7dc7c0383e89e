/*
 * Provides the current restoration scope, which is null outside any provider, and a factory
 * creating one.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalRestorationScope = staticCompositionLocalOf<RestorationScope?> { null }

fun RestorationScope(
    statesMap: Map<String, List<Any?>>?,
    canBeSaved: (Any) -> Boolean
): RestorationScope = RestorationScopeImpl(statesMap, canBeSaved)
