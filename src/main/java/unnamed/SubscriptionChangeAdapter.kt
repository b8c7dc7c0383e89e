/*
 * Supplies the subscription-change feature with its icons, warning items and footer behaviour.
 * createItem rewrites a warning with a fixed title, a warning icon and a message chosen by product
 * type. updateFooterVisibility shows or hides the footer and divider together, and scrolls the
 * list to its end when the footer appears.
 */
package unnamed

import androidx.core.view.isVisible
import mtm.feature.subscriptionchange.SubscriptionServices

class SubscriptionChangeAdapter : SubscriptionServices {
    override val titleResId = R.drawable.ic_check
    override val subtitleResId = R.drawable.ic_error
    val padding = Spacing(0, 20, 16, 16)

    override fun createItem(content: SubscriptionWarning, isUpSell: Boolean, isOtherGroupProduct: Boolean): BaseItem<*, *> {
        // The order of the branches sets the priority: an other-group product gets its own message
        // even when isUpSell is also true.
        val message = when {
            isOtherGroupProduct -> StringResource(Strings.otherGroupProductMessage)
            isUpSell -> StringResource(Strings.upSellMessage)
            else -> StringResource(Strings.changeMessage)
        }
        return content.copy(message = message, title = StringResource(Strings.changeItemTitle), icon = R.drawable.ic_warning)
    }

    override fun updateFooterVisibility(view: ChangeSubscriptionConfirmationBinding, isVisible: Boolean) {
        view.footer.isVisible = isVisible
        view.divider.isVisible = isVisible
        if (isVisible) {
            // A missing adapter gives -1 and an empty list gives 0, and neither scrolls. With 5
            // items, the delayed call scrolls to index 4.
            val positionToScrollTo = view.recyclerView.adapter?.itemCount ?: -1
            if (positionToScrollTo > 0) {
                view.recyclerView.postDelayed({ scrollToLastItem(view, positionToScrollTo) }, 200)
            }
        }
    }

    override fun formatTitle(title: String): CharSequence {
        return title
    }

    private fun scrollToLastItem(binding: ChangeSubscriptionConfirmationBinding, positionToScrollTo: Int) {
        binding.recyclerView.smoothScrollToPosition(positionToScrollTo - 1)
    }
}
