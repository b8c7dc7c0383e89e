/*
 * Draws the unlink button row in Compose inside a ComposeHostBinding. bindClickListener stores a
 * lambda that passes UnlinkRequested, the binding and the position to the list's listener. The
 * button reads that field at tap time, so a listener set after bindItem still takes effect. While
 * isLoading is true, a progress indicator is shown in place of the button.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.databinding.ViewDataBinding

/**
 * The button under the unlink list: enabled once a subscription is chosen, showing progress while
 * the unlinking runs. A tap hands [UnlinkRequested] to the list's listener.
 */
data class UpdateAccountButtonModel(
    val isEnabled: Boolean = false,
    val isLoading: Boolean = false,
) : BindingItem<UpdateAccountButtonModel, ComposeHostBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<UpdateAccountButtonModel, ComposeHostBinding>
        get() = Factory

    /**
     * Does nothing by default, so taps before bindClickListener are ignored. As a body property it
     * is left out of the data class's equals, hashCode and copy.
     */
    private var onClick: () -> Unit = {}

    override fun bindItem(binding: ComposeHostBinding, position: Int): ComposeHostBinding {
        binding.composeView.setContent {
            AppTheme {
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                } else {
                    Button(
                        onClick = { onClick() },
                        enabled = isEnabled,
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                    ) {
                        Text(text = stringResource(R.string.unlink_subscription_button))
                    }
                }
            }
        }
        return binding
    }

    override fun bindClickListener(
        binding: ComposeHostBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int,
    ) {
        onClick = { listener(UnlinkRequested, binding, position) }
    }

    object Factory : BindingViewHolderFactory<UpdateAccountButtonModel, ComposeHostBinding>(R.layout.compose_host)
}
