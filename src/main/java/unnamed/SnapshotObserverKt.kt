/*
 * Runs block under the node's snapshot observer, reusing J1() or creating a zi5 stored through b2.
 */
package unnamed

import androidx.compose.ui.Modifier

fun <T> T.observeReads(block: () -> Unit) where T : Modifier.Node, T : xi5 {
    val observer = J1() ?: zi5(this).also { b2(it) }
    kp1.l(this).snapshotObserver.h(observer, zi5.b.a(), block)
}
