/*
 * List item that shows a title label and a value label through KeyValueContent, inside a themed
 * column placed by its list position. The view holder comes from the shared KeyValueRowHolder
 * factory, and bindItem fills that holder's compose view. equals and hashCode cover all three
 * properties, so the list can compare rows by content.
 */
package unnamed

import androidx.compose.ui.Modifier

/**
 *
 * Row consisting of two labels to display a key-value
 *
 */
class KeyValueRow(
    private val title: SubscriptionLabel,
    private val value: SubscriptionLabel,
    private val listPosition: ListItemPosition,
) : BindingItem<KeyValueRow, ItemBinding>() {

    /**
     * Every row returns the same factory, so all rows use one holder type.
     */
    override val viewHolderFactory: BindingViewHolderFactory<KeyValueRow, ItemBinding> get() {
        return KeyValueRowHolder.factory
    }

    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        // Each bind replaces the compose view's whole content, so a recycled binding shows only
        // this row's labels.
        binding.composeView.setContent {
            AppTheme {
                ColumnViewModel(
                    modifier = Modifier,
                    content = {
                        KeyValueContent(
                            keyText = title,
                            valueText = value,
                        )
                    },
                    listPosition = listPosition,
                )
            }
        }
        return binding
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyValueRow) return false

        if (title != other.title) return false
        if (value != other.value) return false
        if (listPosition != other.listPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + listPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeyValueRow(" +
                "title=${title}, " +
                "value=${value}, " +
                "listPosition=${listPosition}" +
                ")"
    }
}
