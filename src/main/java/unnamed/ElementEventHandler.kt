/*
 * Interface requiring implementers to define dispatchEvent as an ElementNode extension.
 */
package unnamed

import androidx.compose.ui.e

interface ElementEventHandler : e.b {

    public fun ElementNode.dispatchEvent()
}
