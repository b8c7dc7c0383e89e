/*
 * Declares an item factory for SubscriptionConfirmCheck that inflates views through
 * CheckItemBinding.
 */
package unnamed

object BundleDescriptorMapper : ItemFactory<SubscriptionConfirmCheck, CheckItemBinding>(CheckItemBinding::inflate)
