/*
 * List item that binds a title row. The text comes from a literal string or a string resource, and
 * the row is hidden when that text is blank. It also applies optional top margin, text appearance
 * and colour, where 0 for any of those resource ids leaves the layout's value as is. A click
 * listener is attached only when both a destination and a handler are present.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import androidx.core.view.isVisible
import androidx.core.content.ContextCompat

data class OverflowTitleViewModel(
    @StringRes val titleRes: Int = 0,
    val title: String? = null,
    val page: Destination? = null,
    @ColorRes val titleColor: Int = 0,
    val onClick: ((Destination) -> Unit)? = null,
    @DimenRes val marginTop: Int = 0,
    /** The text appearance of the title (a style, such as ThemeRes.section); 0 keeps the layout's. */
    @StyleRes val descriptionRes: Int = 0,
) : BindingItem<OverflowTitleViewModel, OverflowTitleBinding>() {

    override val viewHolderFactory: ViewHolderFactory<OverflowTitleViewModel, OverflowTitleBinding> =
        ChatItemFactory()

    override fun bindItem(binding: OverflowTitleBinding, position: Int): OverflowTitleBinding {
        val resolvedTitle = resolveTitle(context = binding.root.context)

        binding
            .root
            .let { view ->
                view.isVisible = resolvedTitle.isNotBlank()
                binding.setTitle(resolvedTitle)
                // A marginTop of 0 keeps the layout's own margin.
                if (marginTop != 0) {
                    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                        view.resources.getDimensionPixelSize(marginTop)
                }
                if (descriptionRes != 0) {
                    TextViewCompat.setTextAppearance(binding.titleText, descriptionRes)
                }
                if (titleColor != 0) {
                    binding.titleText.setTextColor(
                        ContextCompat.getColor(binding.root.context, titleColor)
                    )
                }
                // Passing null when either is missing clears any listener left from an earlier
                // bind of the same view.
                view.setOnClickListener(
                    if (onClick != null && page != null) {
                        View.OnClickListener {
                            onClick.invoke(page)
                        }
                    } else {
                        null
                    }
                )
            }

        return binding
    }

    private fun resolveTitle(context: Context): String {
        // A non-empty literal title wins over titleRes. With neither, the empty result makes
        // bindItem hide the row.
        return if (!title.isNullOrEmpty()) {
            title
        } else if (titleRes != 0) {
            context.getString(titleRes)
        } else {
            ""
        }
    }

}
