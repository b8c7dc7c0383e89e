package unnamed

/** The layouts of the subscription screens, under the names their fragments use. */
object SubscriptionIds {
    const val CONTRACTOR = R.layout.fragment_contractor
    const val DEVICE_CREDIT = R.layout.fragment_device_credit
    const val DETAILS = R.layout.fragment_subscription_details
    const val dataTile = R.layout.item_data_tile
}
