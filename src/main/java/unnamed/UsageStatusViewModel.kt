/*
 * Renders a usage-status list row. bindItem fills the binding's ComposeView with a themed column
 * holding the title, message and usage code, and bindClickListener passes the item's destination
 * on to the list listener. Equality and hashing are based on those four values, so two rows built
 * from the same data compare equal.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.databinding.ViewDataBinding

class UsageStatusViewModel(

	val title: TextResolver?,
	val message: TextResolver?,
	val usageCode: TextResolver?,
	val destination: Any?) : BindingItem<UsageStatusViewModel, UsageStatusItemBinding>() {

	override fun bindItem(binding: UsageStatusItemBinding, position: Int) = binding.apply {
		// setContent replaces the composition on every bind, so a reused binding shows this item's
		// texts.
		composeView.setContent {
			AppTheme {
				val spacers = Dimens
				ColumnViewModel(
					modifier = Modifier.padding(top = spacers.topPadding, bottom = spacers.bottomPadding),
					content = {
						UsageStatusContent(title = title, text = message, codeText = usageCode)
					},
					listPosition = ListPosition.Only
				)
            }
        }
    }

	/**
	 * The click passes this item's destination together with the binding and position; without a
	 * destination a click does nothing.
	 */
	override fun bindClickListener(binding: UsageStatusItemBinding, listener: (destination: Any, binding: ViewDataBinding, position: Int) -> Unit, position: Int) {
		binding.root.setOnClickListener { view -> destination?.let { listener.invoke(it, binding, position) } }
    }

	override val viewHolderFactory: ViewHolderFactory<UsageStatusViewModel, UsageStatusItemBinding> get() = SubscriptionStateMapper

	/**
	 * This must stay consistent with hashCode, since both use exactly title, message, usageCode
	 * and destination.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UsageStatusViewModel) return false

		if (title != other.title) return false
		if (message != other.message) return false
		if (usageCode != other.usageCode) return false
		if (destination != other.destination) return false

		return true
    }

    override fun hashCode(): Int {
		// Null properties count as 0, so with only a title whose hash is 5 the result is
		// 5·31·31·31 = 148955.
		var result = title?.hashCode() ?: 0
		result = 31 * result + (message?.hashCode() ?: 0)
		result = 31 * result + (usageCode?.hashCode() ?: 0)
        result = 31 * result + (destination?.hashCode() ?: 0)
        return result
    }

	override fun toString(): String =
		"UsageStatusViewModel(title=$title, message=$message, usageCode=$usageCode, destination=$destination)"


}
