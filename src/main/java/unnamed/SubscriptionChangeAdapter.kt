package unnamed

import mtm.feature.subscriptionchange.SubscriptionServices

class SubscriptionChangeAdapter : SubscriptionServices {
    override val titleResId = ResourceIds.changeTitle
    override val subtitleResId = ResourceIds.changeSubtitle
    val padding = Paddings(0, 20, 16, 16)

    override fun createItem(content: SubscriptionWarning, isUpSell: Boolean, isOtherGroupProduct: Boolean): BaseItem<*, *> {
        // The other-group message wins over upsell when both flags are set.
        val message = when {
            isOtherGroupProduct -> ResourceDesc(Strings.otherGroupProductMessage)
            isUpSell -> ResourceDesc(Strings.upSellMessage)
            else -> ResourceDesc(Strings.changeMessage)
        }
        return content.copy(message = message, title = ResourceDesc(Strings.changeItemTitle), icon = ResourceIds.changeIcon)
    }

    override fun updateFooterVisibility(view: SubscriptionChangeBinding, isVisible: Boolean) {
        view.footer.setVisible(isVisible)
        view.divider.setVisible(isVisible)
        if (isVisible) {
            // -1 stands for no adapter attached, which skips the scroll.
            val positionToScrollTo = view.recyclerView.adapter?.itemCount ?: -1
            if (positionToScrollTo != -1) {
                // The item count is read now, not when the delayed scroll runs 200 ms later.
                view.recyclerView.postDelayed({ scrollToLastItem(view, positionToScrollTo) }, 200)
            }
        }
    }

    override fun formatTitle(title: String): CharSequence {
        return title
    }

    private fun scrollToLastItem(binding: SubscriptionChangeBinding, positionToScrollTo: Int) {
        // Count minus one is the last index, e.g. 5 items scroll to index 4.
        binding.recyclerView.t1(positionToScrollTo - 1)
    }
}
