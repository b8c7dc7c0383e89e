package unnamed

object ViewBindingItem : BindingItem<ViewBindingItem, ItemBinding>() {
    override val viewHolderFactory: ItemFactory3<ViewBindingItem, ItemBinding> get() = ViewBindingItemFactory.instance


    /**
     * Nothing depends on position; the same binding is returned unchanged.
     */
    override fun bindItem(
        binding: ItemBinding,
        position: Int,
    ): ItemBinding = binding

}
