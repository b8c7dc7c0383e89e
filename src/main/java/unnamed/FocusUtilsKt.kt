/*
 * Releases this node's focus through its owner's focus owner.
 */
package unnamed

fun FocusNode.releaseFocus() {
    val focusManager = requireOwner().focusOwner
    focusManager.releaseFocus(this)
}
