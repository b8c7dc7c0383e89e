/*
 * A Compose modifier node that adds semantics by running the properties lambda on the receiver,
 * and reports whether descendants' semantics are merged or cleared.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsModifierNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ClearSemanticsNode(
    var mergeDescendants: Boolean,
    private val isClearingSemantics: Boolean,
    var properties: SemanticsPropertyReceiver.() -> Unit
) : Modifier.Node(), SemanticsModifierNode {

    /**
     * Read on every query, so reassigning mergeDescendants takes effect; isClearingSemantics is
     * fixed.
     */
    override val shouldMergeDescendantSemantics: Boolean get() = mergeDescendants
    override val shouldClearDescendantSemantics: Boolean get() = isClearingSemantics

    override fun SemanticsPropertyReceiver.applySemantics() {
        properties()
    }
}
