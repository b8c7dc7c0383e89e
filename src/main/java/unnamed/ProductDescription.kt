package unnamed

/**
 * The page that describes a product group of the change screen: a header, two bullet points and
 * the name of the product it tells about. Opened from the group's title.
 */
data class ProductDescription(
    val header: HeaderText,
    val firstBullet: SubscriptionLabel,
    val secondBullet: SubscriptionLabel,
    val productName: String,
) : Destination()
