package unnamed

import androidx.databinding.DataBindingUtil

/** Creates the rows of [ViewBindingItem] in the key-value row's one-ComposeView layout, under a view type of their own. */
object ViewBindingItemFactory : ItemFactory3<ViewBindingItem, ItemBinding>({ inflater, parent, attach ->
    DataBindingUtil.inflate(inflater, BundleDetailsLayoutIds.key_value_row, parent, attach)
}) {
    val instance: ViewBindingItemFactory get() = this
}
