package unnamed

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import java.util.Date

object ViewBindingItem : BindingItem<ViewBindingItem, ItemBinding>() {
    override val viewHolderFactory: BindingViewHolderFactory<ViewBindingItem, ItemBinding> get() = ViewBindingItemFactory.instance


    /**
     * Nothing depends on position; the same binding is returned unchanged.
     */
    override fun bindItem(
        binding: ItemBinding,
        position: Int,
    ): ItemBinding = binding

    /** The names the per-day usage list reaches its shared rows by. */
    val instance: ViewBindingItem get() = this

    /** The contact-sync banner. */
    fun bindingItem(): BindingItem<*, out ViewDataBinding> = SyncSource

    /** The line with the date the usage runs until. */
    fun dateItem(date: Date?): BindingItem<*, *> = BillDateItem(date)

    /** How the record rows write their days. */
    fun rowFactory(): DateFormatter = DateFormatter.Default
}

/** Creates the rows of [ViewBindingItem] in the key-value row's one-ComposeView layout, under a view type of their own. */
object ViewBindingItemFactory : BindingViewHolderFactory<ViewBindingItem, ItemBinding>({ inflater, parent, attach ->
    DataBindingUtil.inflate(inflater, BundleDetailsLayoutIds.key_value_row, parent, attach)
}) {
    val instance: ViewBindingItemFactory get() = this
}
