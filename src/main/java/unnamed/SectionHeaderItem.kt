/*
 * A list item that renders a section header with Compose inside the binding's ComposeView. It
 * shows the title, optionally in a large style, and an optional description line beneath it. It
 * can be built from a text resolver, from a string resource id, or from a title plus description.
 * The description can only be set through the third constructor. Equality compares title, style
 * and description, while hashCode uses only title and style, so equal items still hash alike.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalContext

class SectionHeaderItem : BindingItem<SectionHeaderItem, SectionHeaderBinding> {
    enum class Style {
        MEDIUM, LARGE
    }

    constructor(title: TextResolver, style: Style? = null) {
        this.title = title
        this.style = style
    }

    constructor(titleResId: Int) : this(StringResource(titleResId), null)

    /** A title with a [description] line below it (the alias list's header). */
    constructor(title: TextResolver, description: TextResolver?, style: Style?) : this(title, style) {
        this.description = description
    }

    var description: TextResolver? = null
        private set

    val title: TextResolver
    val style: Style?
    override val viewHolderFactory: BindingViewHolderFactory<SectionHeaderItem, SectionHeaderBinding> = SubscriptionRouteSpec

    override fun bindItem(binding: SectionHeaderBinding, position: Int): SectionHeaderBinding {
        binding.composeView.setContent {
            AppTheme {
                // Only LARGE gets an explicit style: titleLarge recolored with the title text
                // color. MEDIUM and null pass null, which leaves styling to
                // SectionHeaderComponent.
                val titleStyle = if (style == Style.LARGE) {
                    AppTheme.typography.titleLarge.copy(AppTheme.colors.titleText)
                } else null
                Column {
                    SectionHeaderComponent(title, null, style = titleStyle, onClick = {})
                    // If label returns null, an empty string is shown instead.
                    description?.let { Text(it.label(LocalContext.current)?.toString().orEmpty(), style = AppTheme.typography.bodyMedium) }
                }
            }
        }
        return binding
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionHeaderItem) return false
        if (title != other.title) return false
        if (style != other.style) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SectionHeader(title=$title, style=$style)"
    }
}
