/*
 * Ties PrivacyItem and its PrivacyItemBinding to the layout PrivacyLayouts.privacyItem through
 * ItemFactory.
 */
package unnamed

object PrivacyItemType : ItemFactory<PrivacyItem, PrivacyItemBinding>(
    PrivacyLayouts.privacyItem
)
