package unnamed

import android.graphics.drawable.Drawable

/**
 * Binds the given contract information to the subscription header views.
 */
fun SubscriptionItemBinding.bindContract(
    title: SubscriptionLabel,
    contractType: AccountType,
    ratePlanDetails: RatePlanType? = null,
) {
    // The title depends on the contract type and on the optional rate plan details, which may be
    // null.
    val ratePlanTitle = with(RatePlanMapper) { contractType.getRatePlanTitle(ratePlanDetails) }
    // The icon lookup also needs the binding's context.
    val ratePlanIcon = with(RatePlanMapper) { contractType.getRatePlanIcon(root.context, ratePlanDetails) }
    bindHeader(title, ratePlanTitle, ratePlanIcon)
}

/**
 * Binds plain text and an image to the subscription header views.
 */
fun SubscriptionItemBinding.bindHeader(name: SubscriptionLabel, description: SubscriptionLabel, drawable: Drawable?) {
    with(subscriptionNo) { setLabel(name) }
    with(subscriptionInfo) { setLabel(description) }
    // A null drawable clears any earlier image.
    with(contractTypeImageView) { setImageDrawable(drawable) }
}
