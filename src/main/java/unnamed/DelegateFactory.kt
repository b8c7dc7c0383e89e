/*
 * Builds OrderStatusViewModel rows on OrderStatusBinding from the layout ItemLayouts.orderStatus.
 */
package unnamed

object DelegateFactory : BindingViewHolderFactory<OrderStatusViewModel, OrderStatusBinding>(ItemLayouts.orderStatus)
