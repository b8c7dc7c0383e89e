/*
 * Decides how the more menu is built: the companion returns a MoreMenuBuilder, which turns a
 * MoreMenuInfo into list items, may give a decoration and tells whether taps are handled.
 */
package mtm.feature.more.more_menu

import androidx.recyclerview.widget.RecyclerView
import unnamed.BindingItem
import unnamed.Destination
import unnamed.MoreMenuBuilder
import unnamed.MoreMenuInfo

interface MoreItemsBuilder {

    companion object MoreItemsBuilderFactory {

        fun createBuilder(): MoreItemsBuilder {
            return MoreMenuBuilder()
        }
    }

    fun buildItems(info: MoreMenuInfo, onPageSelected: (Destination) -> Unit): List<BindingItem<*, *>>

    fun createItemDecoration(): RecyclerView.ItemDecoration?

    fun isEnabled(): Boolean
}
