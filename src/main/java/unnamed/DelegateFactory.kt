package unnamed

/**
 * Shared factory for OrderStatusViewModel items with OrderStatusBinding and
 * ItemLayouts.orderStatus.
 */
object DelegateFactory : ItemFactory3<OrderStatusViewModel, OrderStatusBinding>(ItemLayouts.orderStatus)
