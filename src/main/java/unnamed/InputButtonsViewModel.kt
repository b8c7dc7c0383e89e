/*
 * Represents a chat input offering a list of buttons, shown through a nested RecyclerView in the
 * item's binding.
 */
package unnamed

import nl.elmeno.tmobile.my.chatbot.model.Button

data class InputButtons(val buttons: List<Button>) : BindingItem<InputButtons, InputButtonsBinding>(), ChatInput {

    override fun bindView(binding: InputButtonsBinding, position: Int): InputButtonsBinding {
        // Each Button is wrapped in an InputButtonItem and handed to the adapter of the nested
        // buttons recycler view.
        bindingAdapter(binding.buttonsRecyclerView).setItems(buttons.map { InputButtonItem(it) })
        return binding
    }

    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        // Content counts as the same only when the button lists are equal element by element.
        return other is InputButtons && other.buttons == buttons
    }

    override val viewHolderFactory get() = InputButtonsDelegate
}
