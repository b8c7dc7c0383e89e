package unnamed

import androidx.recyclerview.widget.RecyclerView

/** Builds the parts a list of subscriptions shares: the spacing of its rows, with room below the last. */
class SubscriptionListBuilderFactory private constructor() {

    fun getItemDecoration(): RecyclerView.ItemDecoration = spacingItemDecoration(Spacing.none, 0, 32)

    companion object {
        fun create(): SubscriptionListBuilderFactory = SubscriptionListBuilderFactory()
    }
}
