/*
 * Renders a subscription renewal button in a list row through Compose. bindItem returns the
 * binding untouched, so the button exists only after bindClickListener sets the composeView
 * content. A click builds a BrowserClick with the business or consumer renewal URL and a tracking
 * label, then hands it, with binding and position, to the listener.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.databinding.ViewDataBinding

// Display the list item for the "renew subscription" button for a subscription
data class RenewSubscription(
    val content: SubscriptionLabel,
    val subscription: Subscription,
    val listPosition: ListPosition
) : BindingItem<RenewSubscription, RenewSubscriptionBinding>() {

    override val viewHolderFactory get() = RenewSubscriptionItemFactory.factory

    override fun bindItem(binding: RenewSubscriptionBinding, position: Int): RenewSubscriptionBinding {
        return binding
    }
    override fun bindClickListener(
        binding: RenewSubscriptionBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int
    ) {
        binding.composeView.setContent {
            // A null session or user yields null, which is not true, so the consumer URL and text
            // are used.
            val isBusiness = LocaleManager.model.session?.user?.isSelectedBusiness() == true
            ColumnViewModel(Modifier, Dimens.spacing(), {
                // The tracking label always comes from renewal_now_v2 through dutchContext,
                // lowercased, even when the button shows the business text.
                RenewalButton(
                    subscriptionLabel = content,
                    onClick = {
                        val url: String = getString(
                            if (isBusiness) Strings.url_business_renewal else Strings.url_consumer_renewal
                        )
                        val urlFormatted =
                            binding.context.dutchContext().getString(Strings.renewal_now_v2)
                        val trackingLabel = ClickTracker.Event.Label(urlFormatted.lowercase())

                        listener(BrowserClick(
                            Browser(
                                url = url,
                                trackInFirebase = true,
                                trackInAppsFlyer = true,
                                featureOption = subscription.id
                            ), trackingLabel
                        ), binding, position)
                    },
                    text = stringResource(if (isBusiness) Strings.renewal_now_business else Strings.renewal_now_v2)
                )
            }, listPosition)
        }
    }
}
