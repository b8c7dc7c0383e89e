/*
 * Describes one linked-subscription row in a data-binding list and renders its content with
 * Compose inside the binding's ComposeView. Two rows count as the same content when their
 * subscription detail ids match. A click passes either a Browser destination or the subscription
 * row to the shared listener, and deactivated or blocked subscriptions get no click handler. The
 * label's texts and icons are derived from the subscription details each time bindItem runs.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.databinding.ViewDataBinding

data class LinkedSubscriptionView(
    val title: SubscriptionLabel,
    val contractType: AccountType,
    val subscription: SubscriptionRow,
    val displayRenewal: Boolean = false,
    val listPosition: ListItemPosition = ListItemPosition.Top,
    val subscriptionSubtitle: SubscriptionLabel? = null,
    val location: Location?,
    val analyticsArgs: ClickTracker.Args? = null,
    val isEllipsis: Boolean = true,
    val topPadding: Dp = Dimens.default.defaultTopPadding(),
    val agreement: SubscriptionLabel? = null,
) : BindingItem<LinkedSubscriptionView, ItemBinding>() {
    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        // Only the id is compared, so a row with the same id but a changed title, flags or dates
        // still counts as the same content.
        return other is LinkedSubscriptionView && subscription.details().id() == other.subscription.details().id()
    }

    override fun bindClickListener(
        binding: ItemBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int,
    ) {
        // The listener is cleared explicitly, so a view bound earlier to a clickable row does not
        // keep that row's handler.
        if (subscription.details().isDeactivated() || subscription.details().isBlocked()) {
            binding.root.setOnClickListener(null)
        } else {
            // External subscriptions open the external subscription URL in the app, with the link
            // id as the customer id, instead of handing the row itself to the listener.
            if (subscription.details().isExternal()) {
                binding.root.setOnClickListener {
                    listener(
                        Browser(
                            url = StringResource(R.string.external_subscription_url),
                            loadInApp = true,
                            customerId = subscription.details().linkId(),
                        ),
                        binding,
                        position
                    )
                }
            } else {
                binding.root.setOnClickListener {
                    listener(subscription, binding, position)
                }
            }
        }
    }

    override val viewHolderFactory: BindingViewHolderFactory<LinkedSubscriptionView, ItemBinding> get() {
        return LinkedSubscriptionViewFactory
    }

    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        // setContent replaces any earlier composition on this view, so a rebind shows only the
        // current row.
        binding.composeView.setContent {
            AppTheme {
                ColumnViewModel(
                    Modifier.padding(top = topPaddingFor(listPosition, Dimens.default.listSpacing())),
                    Dimens.default.columnSpacing(),
                    {
                        val labelValue = LabelValue(
                            title,
                            subscriptionSubtitle,
                            ratePlanIcon = with(RatePlanMapper) {
                                contractType.getRatePlanIconRes()
                            },
                            accountId = location,
                            ellipsis = isEllipsis,
                            isDeactivated = subscription.details().isDeactivated(),
                            isBlocked = subscription.details().isBlocked(),
                            labelStartIcon = when {
                                // A deactivated subscription with an error shows the deactivation
                                // error. Without an error, it shows the formatted deactivation
                                // date, or nothing if no date is set. Subscriptions that are not
                                // deactivated get no start icon.
                                subscription.details().isDeactivated() -> {
                                    if (subscription.details().hasError()) {
                                        ErrorResult(
                                            R.string.subscription_deactivation_error
                                        )
                                    } else {
                                        // The let only checks that a date exists; the date is then
                                        // read again from details for formatting.
                                        subscription.details().deactivation()?.date()?.let {
                                            CharText(
                                                binding.context.getString(
                                                    R.string.subscription_deactivated_on,
                                                    LocaleManager.numericDate().format(subscription.details().deactivation()?.date()?.toDate() ?: "")
                                                )
                                            )
                                        }
                                    }
                                }
                                else -> {
                                    null
                                }
                            },
                            endLabel = agreement,
                            hasBadge = subscription.details().hasError(),
                            showErrorBadge = subscription.details().isLinkedToDefaultSubscription(),
                            rightIcon = subscription.details().renewalDate()?.let {
                                CharText(
                                        binding.context.getString(
                                            R.string.subscription_renews_on,
                                            LocaleManager.numericDate().format(subscription.details().renewalDate()?.toDate() ?: "")
                                        )
                                )
                            },
                        )
                        LinkedSubscriptionItem(
                            labelValue,
                        )
                    },
                    listPosition,
                )
            }
        }
        // Returns the same binding it was given, now with its content set.
        return binding
    }
}
