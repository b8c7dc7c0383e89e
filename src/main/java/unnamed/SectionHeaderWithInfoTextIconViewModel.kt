/*
 * Binds a section header row made of a title, an optional link text and an info icon, each with
 * optional text styles. Both the link and the icon report clicks to the listener, and they pass
 * the destination rather than the header model. Style fields left at -1 keep the layout's own text
 * style.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import androidx.databinding.ViewDataBinding

data class SectionHeaderWithInfoTextIconViewModel(
    val title: SubscriptionLabel,
    val link: SubscriptionLabel? = null,
    val iconVisibility: Boolean = true,
    val hideOptionsButton: Boolean = true,
    val destination: Any? = null,
    val titleStyle: Int = -1,
    val optionStyle: Int = -1,
) : BindingItem<SectionHeaderWithInfoTextIconViewModel, SectionHeaderWithInfoTextIconBinding>() {

    override fun bindClickListener(
        binding: SectionHeaderWithInfoTextIconBinding,
        listener: Function3<Any, ViewDataBinding, Int, Unit>,
        position: Int
    ) {
        // Without a destination neither view gets a click listener, so taps on the link or icon do
        // nothing here.
        if (destination != null) {
            binding.linkView.setOnClickListener { listener.invoke(destination, binding, position) }
            binding.infoIcon.setOnClickListener { listener.invoke(destination, binding, position) }
        }
    }

    override fun bindItem(binding: SectionHeaderWithInfoTextIconBinding, position: Int): SectionHeaderWithInfoTextIconBinding {
        binding.apply {
            titleView.text = title.label(context)
            if (titleStyle != -1) {
                titleView.applyTextStyle(titleStyle)
            }

            // GONE rather than INVISIBLE, so a hidden icon takes up no space in the row.
            infoIcon.visibility = if (iconVisibility) View.VISIBLE else View.GONE

            // A null link sets the text to null, replacing whatever the view showed before.
            linkView.text = link?.label(context)
            if (optionStyle != -1) {
                linkView.applyTextStyle(optionStyle)
            }
            // The link only gets a ripple background when it leads somewhere.
            linkView.background = if (destination != null) {
                // The true flag follows attribute references until resourceId points at the
                // theme's actual selectable background drawable, which is then loaded.
                val outValue = TypedValue()
                context
                    .theme
                    .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                context.getDrawableCompat(outValue.resourceId)
            } else null
        }

        return binding
    }

    override val viewHolderFactory: BindingViewHolderFactory<SectionHeaderWithInfoTextIconViewModel, SectionHeaderWithInfoTextIconBinding> get() = SectionHeaderWithInfoTextIconFactory
}
