/*
 * A list item that binds its TellyData title into the text view and gets its view holders from
 * TellyItemFactory.
 */
package unnamed

data class Telly(
    val data: TellyData,
) : BindingItem<Telly, TellyBinding>(),
    ItemMarker {
    override val viewHolderFactory: BindingViewHolderFactory<Telly, TellyBinding> = TellyItemFactory

    override fun bindItem(
        binding: TellyBinding,
        position: Int,
    ): TellyBinding {
        binding.textView.text = data.title
        return binding
    }
}
