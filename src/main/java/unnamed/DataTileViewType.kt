/*
 * A shared view holder factory binding ContractInfo items to the dataTile layout.
 */
package unnamed

object DataTileViewType : BindingViewHolderFactory<ContractInfo, ItemDataTileBinding>(SubscriptionIds.dataTile)
