package unnamed

/**
 * Item factory for data tiles, keyed by SubscriptionIds.dataTile.
 */
object DataTileViewType : ItemFactory3<ContractInfo, ItemDataTileBinding>(SubscriptionIds.dataTile)
