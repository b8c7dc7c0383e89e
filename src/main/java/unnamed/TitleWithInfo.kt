/*
 * Binds a list row that shows a title and an optional info icon. bindItem sets the text, the
 * icon's visibility and an optional text appearance. bindClickListener makes a tap on the icon
 * either show a tooltip or pass destination to the list's click listener.
 */
package unnamed

import android.view.Gravity
import android.view.View
import androidx.core.widget.TextViewCompat
import androidx.databinding.ViewDataBinding

data class TitleWithInfo(
    val title: TextResolver,
    val toolTipText: TextResolver? = null,
    val style: Int = -1,
    val destination: Any? = null,
    val showToolTip: Boolean = false,
) : BindingItem<TitleWithInfo, TitleWithInfoBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<TitleWithInfo, TitleWithInfoBinding>
        get() = PaymentSettingsRequestType

    override fun bindClickListener(
        binding: TitleWithInfoBinding,
        listener: (clickedItem: Any, binding: ViewDataBinding, position: Int) -> Unit,
        position: Int
    ) {
        // bindItem hides the icon when showToolTip is false. So from the icon, the else branch
        // runs only when showToolTip is true and toolTipText is null.
        binding.infoIcon.setOnClickListener { view ->
            if (showToolTip && toolTipText != null) {
                // The tooltip is anchored to the tapped icon, placed above it, and can be
                // dismissed.
                TooltipPopup.Builder(view, R.layout.view_tooltip)
                    .setCancelable(true)
                    .setGravity(Gravity.TOP)
                    .setText(toolTipText.label(binding.context))
                    .build()
                    .apply {
                        prepare()
                        show()
                    }
            } else {
                // A row without a destination has nothing to report.
                destination?.let { listener(it, binding, position) }
            }
        }
    }

    override fun bindItem(binding: TitleWithInfoBinding, position: Int) = binding.apply {
        titleView.text = title.label(context)
        infoIcon.visibility = if (showToolTip) View.VISIBLE else View.GONE
        // The default of -1 leaves the title's current text appearance unchanged.
        if (style != -1) {
            TextViewCompat.setTextAppearance(titleView, style)
        }
    }

}
