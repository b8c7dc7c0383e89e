/*
 * A list row that shows a resolved title and an avatar short code built from the user's formatted
 * name. On click it passes the host listener either the bare destination, or, when a section title
 * is set, the destination wrapped with section and item titles for analytics. The view-holder
 * factory is lateinit and must be assigned before the adapter reads viewHolderFactory. Equality
 * and hashing cover all six constructor properties, including the click function.
 */
package unnamed

import android.view.View
import androidx.databinding.ViewDataBinding

class MoreAvatarViewModel(
    var user: UserAccount? = null,
    var title: SubscriptionLabel? = null,
    var subtitleResource: Int = 0,
    var page: Destination,
    var onClick: Function1<Destination, UnitObject>? = null,
    var sectionTitle: SubscriptionLabel? = null
): BindingItem<MoreAvatarViewModel, MoreAvatarItemBinding>() {

    override fun bindItem(binding: MoreAvatarItemBinding, position: Int): MoreAvatarItemBinding {

        // A null title passes null text, so the row shows no title.
        binding.titleView.text = title?.label(binding.root.context)
        binding.avatarView.setShortCode(user?.formattedName)
        return binding
    }

    /**
     * Reading viewHolderFactory before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bindingFactory: BindingViewHolderFactory<MoreAvatarViewModel, MoreAvatarItemBinding>

    override val viewHolderFactory: BindingViewHolderFactory<MoreAvatarViewModel, MoreAvatarItemBinding> get() {
        return bindingFactory
    }

    override fun bindClickListener(binding: MoreAvatarItemBinding, listener: (Any, ViewDataBinding, Int) -> Unit, position: Int) {
        // The item itself is passed, so the click uses the property values current when the row is
        // tapped, not those at bind time.
        binding.root.setOnClickListener { onItemClick(listener, this, binding, position, it) }
    }

    companion object {
        // With a section title the click is reported together with the section and item titles
        private fun onItemClick(
            listener: (Any, ViewDataBinding, Int) -> Unit,
            item: MoreAvatarViewModel, binding: MoreAvatarItemBinding, i: Int, view: View
        ) {
            // For example, a section title resolving to "Account" and a title resolving to
            // "Profile" send the page wrapped with SectionLabel("Account", "Profile"). Without a
            // section title the listener gets the page itself.
            listener(item.sectionTitle?.let { sectionTitle ->
                DestinationWithAnalyticsItem(
                    item.page,
                    ClickTracker.Args.SectionLabel(
                        "${sectionTitle.label(binding.root.context)}",
                        "${item.title?.label(binding.root.context)}")
                )
            } ?: item.page, binding, i)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoreAvatarViewModel) return false

        if (user != other.user) return false
        if (title != other.title) return false
        if (subtitleResource != other.subtitleResource) return false
        if (page != other.page) return false
        // The click function takes part in equality, so two items match only if their function
        // objects are equal.
        if (onClick != other.onClick) return false
        if (sectionTitle != other.sectionTitle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = user?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        // An Int hashes to its own value, so the resource id enters the hash unchanged.
        result = 31 * result + subtitleResource.hashCode()
        result = 31 * result + page.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        result = 31 * result + (sectionTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MoreAvatarViewModel(user=$user, title=$title, subtitleResource=$subtitleResource, page=$page, onClick=$onClick, sectionTitle=$sectionTitle)"
    }
}
