/*
 * Follows E1 links from node and returns the first node whose I1 has the q85.a(0b100) bits, or
 * null early.
 */
package unnamed

import androidx.compose.ui.e

fun jp1.findNodeOfType(): e.c? {
    val type = q85.a(0b100)
    var node: e.c? = this.node.E1() ?: return null
    // Returns null without walking when D1 lacks those bits.
    if (node.D1() and type == 0) return null
    while (node != null) {
        if (node.I1() and q85.a(0b10) != 0) return null
        if (node.I1() and type != 0) return node
        node = node.E1()
    }
    return null
}
