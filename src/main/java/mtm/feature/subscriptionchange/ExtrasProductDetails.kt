/*
 * Binds one extras product row into its list item. Title and price get the appearance's text
 * colour, and the item also shows a service icon and an optional extra label. The background and
 * radio-button image come from the row's selected and selectable flags. Only selectable rows react
 * to taps, and a tap hands the row data to the listener. bindItem requires rowData to be a
 * Row.ExtrasProductRow.
 */
package mtm.feature.subscriptionchange

import android.view.View

import androidx.databinding.ViewDataBinding

import unnamed.AmountLabel
import unnamed.BindingItem
import unnamed.ExtrasProductDetailsDelegate
import unnamed.ItemExtrasProductDetailsBinding
import unnamed.ItemViewFactory
import unnamed.R
import unnamed.RadioButtonAppearance
import unnamed.SelectionStyles
import unnamed.ServiceFeature
import unnamed.context
import unnamed.getColorCompat
import unnamed.getDrawableCompat

internal data class ExtrasProductDetails(
    val rowData: Row,
    val productPrice: AmountLabel?,
    val appearance: RadioButtonAppearance
) : BindingItem<ExtrasProductDetails, ItemExtrasProductDetailsBinding>() {

    /**
     * The listener receives rowData instead of the tapped view, so callers act on the row and its
     * product.
     */
    private fun bindClick(
        listener: (Any, ViewDataBinding, Int) -> Unit,
        binding: ItemExtrasProductDetailsBinding,
        position: Int,
        v: View
    ) {
        listener(rowData, binding, position)
    }

    /**
     * Any feature not listed falls back to the infinity icon.
     */
    fun iconForProvider(feature: ServiceFeature): Int = when (feature) {
        ServiceFeature.NETFLIX -> R.drawable.icon_netflix
        ServiceFeature.DEEZER -> R.drawable.icon_deezer
        ServiceFeature.VISUAL_VOICE_MAIL -> R.drawable.icon_visual_voice_mail
        ServiceFeature.VIDEO_LAND -> R.drawable.icon_videoland
        ServiceFeature.VIA_PLAY -> R.drawable.icon_viaplay
        ServiceFeature.SKY_SHOWTIME -> R.drawable.icon_sky_showtime
        ServiceFeature.PODIMO -> R.drawable.icon_podimo_circled
        ServiceFeature.PRIME -> R.drawable.icon_amazon_prime
        ServiceFeature.NPO_PLUS -> R.drawable.icon_npo_plus
        ServiceFeature.MULTI_SIM -> R.drawable.icon_multi_sim
        ServiceFeature.EXTRA_VEILIG_ONLINE -> R.drawable.icon_extra_veilig_online
        ServiceFeature.HBO_MAX -> R.drawable.icon_hbo_max
        ServiceFeature.APPLE -> R.drawable.icon_apple_circled
        else -> R.drawable.icon_infinity
    }

    override fun bindClickListener(
        binding: ItemExtrasProductDetailsBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int
    ) {
        // If not selectable, no click listener should be set
        if (rowData.isSelectable) {
            binding.container.setOnClickListener {
                bindClick(listener, binding, position, it)
            }
        } else {
            // Clearing matters because a binding can be bound again for another row; otherwise a
            // listener from an earlier selectable row would stay attached.
            binding.container.setOnClickListener(null)
        }
    }

    override fun bindItem(binding: ItemExtrasProductDetailsBinding, position: Int): ItemExtrasProductDetailsBinding {
        val context = binding.context
        // One colour is resolved once from the appearance's scheme and used for both title and
        // price.
        val rowColor = context.getColorCompat(appearance.colorScheme.textColor)
        binding.title.let {
            it.text = (rowData.title.label(context))
            it.setTextColor(rowColor)
        }
        binding.price.let {
            it.text = (productPrice?.label(context))
            it.setTextColor(rowColor)
        }
        binding.icon.setImageDrawable(context.getDrawableCompat(
            iconForProvider((rowData as Row.ExtrasProductRow).product.type)))
        binding.root.setBackground(
            context.getDrawableCompat(
                SelectionStyles.selectionColorOf(rowData.isSelectable, rowData.isSelected)
            )
        )
        binding.radioButton.let {
            it.setImageDrawable(
                context.getDrawableCompat(
                    when {
                        rowData.isSelected && !rowData.isSelectable ->
                            R.drawable.non_selected_radio_button
                        rowData.isSelected -> R.drawable.selected_radio_button
                        !rowData.isSelectable -> R.drawable.disabled_radio_button
                        else -> R.drawable.unselected_radio_button
                    }
                )
            )
        }
        // setVisibility returns Unit, so the let always yields a non-null value and the elvis
        // hides the label only when extraLabel is null.
        rowData.extraLabel?.let { label ->
            binding.extraLabel.setVisibility(View.VISIBLE).also {
                binding.extraLabel.text = label.label(context)
            }
        } ?: binding.extraLabel.setVisibility(View.GONE)
        return binding
    }

    override val viewHolderFactory: ItemViewFactory<ExtrasProductDetails, ItemExtrasProductDetailsBinding> get() =
        ExtrasProductDetailsDelegate
}
