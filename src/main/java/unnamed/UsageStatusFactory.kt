/*
 * Declares a singleton view-holder factory that inflates DashboardItemBinding for DashboardItem
 * entries.
 */
package unnamed

object UsageStatusFactory : ViewHolderFactory<DashboardItem, DashboardItemBinding>(DashboardItemBinding::inflate)
