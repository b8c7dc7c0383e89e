/*
 * Puts a chat list item's reply buttons into a ComposeView held by the item's binding. The shared
 * factory inflates the binding. The buttons are drawn only when a click listener is bound, because
 * each button's onClick calls that listener.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.databinding.ViewDataBinding
import nl.elmeno.tmobile.my.chatbot.model.Button

/**
 * The quick replies under the chat's last message, one button each; a tap reports the tapped
 * [Button] to the list's click listener.
 */
data class ButtonsItem(val buttons: List<Button>) : BindingItem<ButtonsItem, ButtonsRecyclerBinding>(), ChatItem {

    override val viewHolderFactory: ItemFactory<ButtonsItem, ButtonsRecyclerBinding>
        get() = factory

    /**
     * Binds nothing and returns the binding unchanged. The composable content is only set in
     * bindClickListener.
     */
    override fun bindItem(binding: ButtonsRecyclerBinding, position: Int) = binding

    override fun bindClickListener(
        binding: ButtonsRecyclerBinding,
        listener: (clickedItem: Any, binding: ViewDataBinding, position: Int) -> Unit,
        position: Int
    ) {
        // Setting content again replaces the earlier composition, so a recycled view shows only
        // this item's buttons.
        binding.composeView.setContent {
            AppTheme {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    buttons.forEach { button ->
                        OutlinedButton(
                            onClick = { listener(button, binding, position) },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(button.label)
                        }
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * One factory serves every ButtonsItem. It wraps the inflated buttons_recycler view with
         * no binding component.
         */
        val factory = BindingViewHolderFactory<ButtonsItem, ButtonsRecyclerBinding> { inflater, parent, attach ->
            ButtonsRecyclerBinding(null, inflater.inflate(R.layout.buttons_recycler, parent, attach))
        }
    }
}
