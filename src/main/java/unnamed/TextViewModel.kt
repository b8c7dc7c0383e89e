package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.compose.runtime.key
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.TextViewCompat
import androidx.databinding.ViewDataBinding

/**
 * A text row of a list with an optional [value] beside it (or below it when [valueBelow]) and an
 * optional [subtitle] under the text; every text is drawn in [textStyle] when one is given. A
 * [selectable] row hands itself to the list's listener when tapped.
 */
data class TextViewModel(
    val text: TextResolver,
    val value: TextResolver? = null,
    val subtitle: TextResolver? = null,
    @param:StyleRes val textStyle: Int = 0,
    val valueBelow: Boolean = false,
    val selectable: Boolean = true,
) : BindingItem<TextViewModel, ComposeHostBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<TextViewModel, ComposeHostBinding>
        get() = Factory

    override fun bindItem(binding: ComposeHostBinding, position: Int): ComposeHostBinding {
        val context = binding.composeView.context
        fun line(label: TextResolver?): TextView = TextView(context).apply {
            if (textStyle != 0) TextViewCompat.setTextAppearance(this, textStyle)
            text = label?.label(context)
            visibility = if (label == null) View.GONE else View.VISIBLE
        }
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(line(text))
            addView(line(subtitle))
            if (valueBelow) addView(line(value))
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(texts, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            if (!valueBelow) addView(line(value))
        }
        binding.composeView.setContent { key(row) { AndroidView(factory = { row }) } }
        return binding
    }

    override fun bindClickListener(
        binding: ComposeHostBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int,
    ) {
        binding.root.setOnClickListener(if (selectable) View.OnClickListener { listener(this, binding, position) } else null)
    }

    object Factory : BindingViewHolderFactory<TextViewModel, ComposeHostBinding>(R.layout.compose_host)
}
