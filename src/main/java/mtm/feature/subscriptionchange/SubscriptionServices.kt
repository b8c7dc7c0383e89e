package mtm.feature.subscriptionchange

import unnamed.BaseItem
import unnamed.ChangeSubscriptionConfirmationBinding
import unnamed.SubscriptionChangeAdapter
import unnamed.SubscriptionWarning

/**
 * What the confirmation of a change looks like: its dialogs' icons, the warning over the
 * summary, the footer that appears once the terms are accepted, and the toolbar's title.
 */
interface SubscriptionServices {

    /** The icon of the dialog that says the change was made. */
    val titleResId: Int

    /** The icon of the dialog that says the change failed. */
    val subtitleResId: Int

    /** The warning over the summary, worded for a down-sell, an up-sell or a product of another group. */
    fun createItem(content: SubscriptionWarning, isUpSell: Boolean, isOtherGroupProduct: Boolean): BaseItem<*, *>

    fun updateFooterVisibility(view: ChangeSubscriptionConfirmationBinding, isVisible: Boolean)

    fun formatTitle(title: String): CharSequence

    companion object {

        /**
         * The adapter is created on the first get() and shared afterwards; Kotlin's default lazy
         * makes creation synchronized.
         */
        private val lazyRepository: Lazy<SubscriptionChangeAdapter> =
            lazy { SubscriptionChangeAdapter() }

        fun get(): SubscriptionChangeAdapter {
            return lazyRepository.value
        }
    }
}
