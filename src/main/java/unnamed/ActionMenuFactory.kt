/*
 * Builds the overview's action menu entries, each pairing a title, the destination a tap opens and
 * an icon. A business user gets a single account entry. Any other user gets browser, offline,
 * default and account entries, plus a subscription entry only when one of the session's lines is
 * on the mobile channel.
 */
package unnamed

/** The entries of the overview's action menu (its bottom sheet), in the order the sheet lists them. */
object ActionMenuFactory {
    fun buildItems(isBusinessUser: Boolean): List<BindingItem<*, *>> {
        return if (isBusinessUser) {
            val businessData = ObjectStringResource(StringIds.TITLE_ACCOUNT)
            listOf(
                    ActionMenuViewModel(businessData, UnsetSize, ItemIds.BUSINESS_ITEM)
            )
        } else {
            // With no session, user or lines, the `== true` check gives false, so the subscription
            // entry is left out.
            val hasVoice: Boolean = LocaleManager.model.session?.user?.lines
                    ?.any { it.getChannel() == UserAccount.SubscriptionLine.Channel.MOBIEL } == true
            // listOfNotNull drops the null left where the subscription entry would go, keeping the
            // other four in order.
            listOfNotNull(
                    ActionMenuViewModel(ObjectStringResource(StringIds.TITLE_BROWSER), Browser(StringIds.BROWSER_URL, true, true), ItemIds.BROWSER_ITEM),
                    ActionMenuViewModel(ObjectStringResource(StringIds.TITLE_OFFLINE), OfflineState, ItemIds.OFFLINE_ITEM),
                    ActionMenuViewModel(ObjectStringResource(StringIds.TITLE_DEFAULT), DefaultState, ItemIds.DEFAULT_ITEM),
                    ActionMenuViewModel(ObjectStringResource(StringIds.TITLE_ACCOUNT), UnsetSize, ItemIds.ACCOUNT_ITEM),
                    if (hasVoice) ActionMenuViewModel(ObjectStringResource(StringIds.TITLE_SUBSCRIPTION), Browser(StringIds.SUBSCRIPTION_URL, true, true), ItemIds.SUBSCRIPTION_ITEM) else null
            )
        }
    }
}
