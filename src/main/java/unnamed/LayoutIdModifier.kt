/*
 * Carries a mutable layout id and returns itself as parent data, ignoring any incoming parent
 * data, so a parent layout can read the id.
 */
package unnamed

import androidx.compose.ui.e

internal class LayoutIdModifier constructor(layoutId: Any) : e.c(), ParentDataModifier, LayoutIdProvider {
   override var layoutId = layoutId
   override fun Density.modifyParentData(parentData: Any?): Any? {
      return this@LayoutIdModifier
   }
}
