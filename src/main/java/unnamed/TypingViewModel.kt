package unnamed

/**
 * A single shared instance, so it keeps no per-row state; every bind rebuilds the same typing
 * view.
 */
object TypingViewModel: BindingItem<TypingViewModel, TypingBinding>(), CircularRevealElement {
    private val holderFactory = TypingItemFactory.factory

    override val viewHolderFactory get() = holderFactory
    override fun bindItem(binding: TypingBinding, position: Int): TypingBinding =
        binding.apply {
            composeView.setContent {
                ChatViewAsComposable(state = ChatViewType.TYPING_CHAT_VIEW, context = binding.context)
            }
        }
}
