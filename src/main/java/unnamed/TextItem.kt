package unnamed

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.databinding.ViewDataBinding

/**
 * A text in a list, drawn in [textStyle] (the body style unless one is given); placed in a panel it
 * takes the panel's padding. With a [destination], tapping the text hands it to the list's listener.
 */
data class TextItem(
    val text: TextResolver,
    val destination: Destination? = null,
    val textStyle: TextStyle = AppTypography.bodyMedium,
) : BindingItem<TextItem, ComposeHostBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<TextItem, ComposeHostBinding>
        get() = Factory

    override fun bindItem(binding: ComposeHostBinding, position: Int): ComposeHostBinding {
        binding.composeView.setContent {
            AppTheme {
                Text(
                    text = text.label(LocalContext.current)?.toString().orEmpty(),
                    style = textStyle,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        return binding
    }

    override fun bindClickListener(
        binding: ComposeHostBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int,
    ) {
        binding.root.setOnClickListener(destination?.let { target -> View.OnClickListener { listener(target, binding, position) } })
    }

    object Factory : BindingViewHolderFactory<TextItem, ComposeHostBinding>(R.layout.compose_host)
}
