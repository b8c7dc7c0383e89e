/*
 * Declares a single shared view-holder factory that ties SubscriptionWarning items to the
 * item_subscription_warning layout.
 */
package unnamed

object StatelessItemDelegate : BindingViewHolderFactory<SubscriptionWarning, SubscriptionWarningBinding>(R.layout.item_subscription_warning)
