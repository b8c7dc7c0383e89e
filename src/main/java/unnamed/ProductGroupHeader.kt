/*
 * Holds the data for one product group header row and binds it onto its layout binding. Binding
 * loads the background through Glide and shows the info button only when a description exists. It
 * then shows either the logo image or the group name as text. A tap on the info button passes a
 * CrossProductDescription built from this row to the list's listener.
 */
package unnamed

import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide

data class ProductGroupHeader(
    val background: Int,
    val groupName: SubscriptionLabel,
    val logo: Int,
    val description: SubscriptionLabel?,
    val trackedName: String?
) : BindingItem<ProductGroupHeader, ItemProductGroupHeaderBinding>(){
    override fun bindClickListener(
        binding: ItemProductGroupHeaderBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int
    ) {
        // Reused views need the listener cleared when there is no description, or a previous row's
        // handler would stay attached.
        if (description != null) binding.moreInfoButton.setOnClickListener { view: View?->
            listener.invoke(CrossProductDescription(
                title = this.description,
                context = CharText(""),
                groupTitle = this@ProductGroupHeader.groupName,
                subscriptionGroup = trackedName ?: "",
            ), binding, position)
        }
        else
            binding.moreInfoButton.setOnClickListener(null)
    }

    override fun bindItem(binding: ItemProductGroupHeaderBinding, position: Int): ItemProductGroupHeaderBinding {

        Glide.with(binding.context)
            .load(background)
            .into(binding.backgroundImageView)

        binding.moreInfoButton.isVisible = description != null

        // A logo of 0 means no image, and each branch resets the other view so that a reused
        // binding shows only one of them.
        if (logo != 0) {
            binding.logoImageView.visibility = View.VISIBLE
            binding.logoImageView.setImageResource(logo)
            binding.logoTextView.visibility = View.GONE
            binding.logoTextView.text = null
            binding.root.contentDescription = groupName.label(binding.context)
        } else {
            binding.logoImageView.visibility = View.GONE
            binding.logoImageView.setImageDrawable(null)
            binding.logoTextView.visibility = View.VISIBLE
            TextFormatter.setText(binding.logoTextView, groupName)
            binding.root.contentDescription = null
        }

        return binding
    }

    override val viewHolderFactory: BindingViewHolderFactory<ProductGroupHeader, ItemProductGroupHeaderBinding>
        get() = ListItemDelegate
}
