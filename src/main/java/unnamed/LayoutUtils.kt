/*
 * Holds a shared Density of scale 1 and a helper that returns a node's owner or throws
 * IllegalStateException when it has none.
 */
package unnamed

import androidx.compose.ui.unit.Density

internal val defaultSpacing = Density(1f)

internal fun LayoutNode.requireOwner(): LayoutNodeOwner =
    this.ownerOrNull() ?: error("LayoutNode should be attached to an owner")
