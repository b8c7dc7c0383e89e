/*
 * List item for an account update button, drawn with Compose inside the row's composeView.
 * bindItem leaves the binding untouched; all rendering happens in bindClickListener, and only when
 * enabled is true, so a disabled item sets no content. A click passes action, binding and position
 * to the supplied listener, and does nothing when action is null.
 */
package unnamed

import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.ui.Modifier
import androidx.databinding.ViewDataBinding

data class UpdateAccountButton(
        val text: TextResolver,
        val enabled: Boolean,
        val action: Any?,
        val isLoading: Boolean
): BindingItem<UpdateAccountButton, ItemUpdateAccountButtonBinding>() {

    override val viewHolderFactory: ItemFactory<UpdateAccountButton, ItemUpdateAccountButtonBinding> get() {
        return UpdateAccountButtonFactory
    }

    /**
     * Any two UpdateAccountButton items count as the same content, whatever their text, enabled,
     * action or isLoading values.
     */
    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        return other is UpdateAccountButton
    }

    override fun bindItem(binding: ItemUpdateAccountButtonBinding, position: Int): ItemUpdateAccountButtonBinding {
        return binding
    }

    override fun bindClickListener(binding: ItemUpdateAccountButtonBinding, listener: (Any?, ViewDataBinding?, Int) -> Unit, position: Int) {
        if (enabled) {
            binding.composeView.setContent {
                AppTheme {
                    ButtonComponent(
                        AppButtonProperties(
                            text = textToString(text),
                            textStyle = AppTypography.buttonTextL,
                            modifier = Modifier
                                .i(AppDimens.buttonDimension)
                                .h()
                        ),
                        onClick = { action?.let { listener.invoke(it, binding, position) } }
                    )
                }
            }
        }
    }
}
