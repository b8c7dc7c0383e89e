/*
 * Screen state for confirmation: whether confirming is allowed, plus listed items.
 */
package unnamed

data class ConfirmationViewState(val mayConfirm: Boolean = false, val items: List<BindingItem<*, *>> = emptyList())
