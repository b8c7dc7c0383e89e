package unnamed

object ViewBindingItem : BindingItem<ViewBindingItem, ItemBinding>() {
    override fun getViewHolderFactory(): ItemFactory3<ViewBindingItem, ItemBinding> = ViewBindingItemFactory.instance


    /**
     * Nothing depends on position; the same binding is returned unchanged.
     */
    override fun bind(
        binding: ItemBinding,
        position: Int,
    ): ItemBinding = binding

}
