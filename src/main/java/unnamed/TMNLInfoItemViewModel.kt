/*
 * A list item that shows one title, resolved against the binding root's context and written to
 * titleView.
 */
package unnamed

data class TMNLInfoItemViewModel(val title: TextResolver,
) : BaseItem<TMNLInfoItemViewModel, TmnlInfoBinding>() {

    /**
     * Declared in the class body, so equals ignores it.
     */
    private val viewFactory = TmnlInfoItemFactory()

    override val viewHolderFactory: ItemFactory<TMNLInfoItemViewModel, TmnlInfoBinding>
        get() = viewFactory

    override fun bindItem(binding: TmnlInfoBinding, position: Int): TmnlInfoBinding {
        binding.titleView.text = title.label(binding.root.context)
        return binding
    }
}
