/*
 * Describes a list row with a title, an optional icon and an optional option button, and binds
 * their values, styles and click handlers onto a TitleWithButtonBinding.
 */
package unnamed

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import android.util.TypedValue
import android.view.View
import androidx.annotation.StyleRes
import androidx.databinding.ViewDataBinding

data class TitleWithButtonViewModel(
        val title: SubscriptionLabel,
        val link: SubscriptionLabel? = null,
        val iconVisibility: Boolean = true,
        val hideOptionsButton: Boolean = true,
        val destination: Any? = null,
        @StyleRes val titleStyle: Int = -1,
        @StyleRes val optionStyle: Int = -1
) : BindingItem<TitleWithButtonViewModel, TitleWithButtonBinding>() {

    /**
     * An icon click passes the icon view to the listener and an option click passes destination;
     * without a destination the option's handler is cleared, so a reused binding keeps no earlier
     * handler.
     */
    override fun bindClickListener(binding: TitleWithButtonBinding, listener: (Any, ViewDataBinding, Int) -> Unit, index: Int) {
        binding.icon.setOnClickListener { listener(binding.icon, binding, index) }

        destination?.let {
            binding.option.setOnClickListener { v -> listener(it, binding, index) }
        } ?: binding.option.setOnClickListener(null)
    }

    override val viewHolderFactory get() = RecyclerItemType

    override fun bindItem(binding: TitleWithButtonBinding, position: Int): TitleWithButtonBinding {
        binding.title.text = title.label(binding.context)
        // A style of -1 keeps the current text appearance.
        if (titleStyle != -1) {
            TextViewCompat.setTextAppearance(binding.title, titleStyle)
        }
        binding.icon.visibility = if (iconVisibility) View.VISIBLE else View.GONE
        binding.option.text = link?.label(binding.context)
        // hideOptionsButton defaults to true, so the option stays hidden unless the caller sets it
        // to false.
        binding.option.visibility = if (hideOptionsButton) View.GONE else View.VISIBLE
        if (optionStyle != -1) {
            TextViewCompat.setTextAppearance(binding.option, optionStyle)
        }
        // Only a row with a destination gets the theme's selectable background as click feedback.
        binding.option.background = if (destination != null) ContextCompat.getDrawable(binding.context, TypedValue().also {
            binding.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true)
        }.resourceId) else null
        return binding
    }
}
