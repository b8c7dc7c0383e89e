/*
 * Writes a view's priority into its tag under a fixed key when constructed, and reads it back
 * later. A view without that tag reads as Int.MAX_VALUE.
 */
package unnamed

import android.view.View

class ViewPriorityTag(view: View, priority: Int) : PriorityViewTag<View>(view, priority) {
    init {
        view.setTag(tagKey, priority)
    }

    companion object {
        private val tagKey: Int = R.id.view_priority_tag

        fun getTagKey(): Int = tagKey

        @JvmStatic
        @JvmName("getPriority")
        fun readPriority(view: View): Int {
            val tag = view.getTag(getTagKey())
            return if (tag != null) {
                // Assumes the stored tag is an Int; any other value under this key throws a
                // ClassCastException.
                tag as Int
            } else {
                Int.MAX_VALUE
            }
        }
    }
}
