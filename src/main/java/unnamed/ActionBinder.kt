/*
 * Binds a SubscriptionLabel onto an ItemViewHolder, with or without a click listener.
 */
package unnamed

import android.view.View

interface ActionBinder {
    fun bind(holder: ItemViewHolder, action: SubscriptionLabel)
    fun bindWithClick(holder: ItemViewHolder, action: SubscriptionLabel, clickListener: View.OnClickListener)
}
