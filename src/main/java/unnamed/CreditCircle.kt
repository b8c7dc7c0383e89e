/*
 * Renders a list item whose content is a Compose layout: a credit header with a title and an
 * optional subtitle above a buy button. The item is bound through bindClickListener, which puts
 * the Compose content into the binding's composeView and wires the button to the adapter's
 * listener, while bindItem does no work. Clicking reports a purchase-tracking event together with
 * the binding and the item index.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.databinding.ViewDataBinding

internal data class CreditCircle(
    val contentTitle: TextResolver,
    val contentSubtitle: TextResolver?
) : BindingItem<CreditCircle, ItemBinding>() {
    /**
     * The binding is returned unchanged; all setup happens in bindClickListener.
     */
    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding = binding

    /**
     * Called with the adapter's click listener and the item's index. Each call replaces the
     * composeView's content, so a recycled view that is bound again shows this item's title and
     * subtitle.
     */
    override fun bindClickListener(
        binding: ItemBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        index: Int,
    ) {
        with(binding.composeView) {
            setContent {
                AppTheme {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(Dimens.LARGE, Alignment.Top),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        CreditHeaderView(
                            title = contentTitle,
                            subtitle = contentSubtitle,
                        )
                        // On click the listener receives a ClickEvent built from two tracking
                        // string resources and PurchaseType.PREPAID_BUY, plus this binding and
                        // index, so the receiver can tell which row was tapped.
                        ButtonComponent(
                            buttonProp =
                                AppButtonProperties(
                                    buttonText = stringResource(R.string.credit_circle_buy),
                                    modifier = Modifier.height(Dimens.XSMALL),
                                    buttonBackground = LocalAppColors.current.buttonColor,
                                ),
                            onClick = {
                                listener.invoke(
                                    ClickEvent.create(
                                        R.string.tracking_bundle_details,
                                        R.string.tracking_buy_credit,
                                        PurchaseType.PREPAID_BUY,
                                    ),
                                    binding,
                                    index,
                                )
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * Resolved on every read, and always returns the FeedbackDescriptor object.
     */
    override val viewHolderFactory: BindingViewHolderFactory<CreditCircle, ItemBinding>
        get() = FeedbackDescriptor
}
