/*
 * Draws one unlimited-bundle row in Compose inside a recycled host view. bindItem replaces the
 * view's content with an AppTheme column that holds a 40dp Lottie sign beside a stack of three or
 * four texts. Each TextResolver is resolved against the composition's context when the row is
 * drawn. isActive changes only the colour of the title and the time validity; validity and warning
 * always use the secondary colour.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * The row of an unlimited bundle: its unlimited sign, the title, the bundle's name, how long it is
 * valid and an optional warning; an inactive bundle is drawn greyed.
 */
internal data class SummaryRow(
    val title: TextResolver,
    val timeValidity: TextResolver,
    val validity: TextResolver,
    val warning: TextResolver? = null,
    val isActive: Boolean = true,
    val icon: UnlimitedSignAsset = UnlimitedSignAsset.DEFAULT,
    val position: ListPosition,
) : BindingItem<SummaryRow, ItemBinding>() {

    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        // A rebind replaces the earlier composition, so a recycled row shows this item only.
        binding.composeView.setContent {
            AppTheme {
                // listPosition is qualified with this@SummaryRow because bindItem's own position
                // parameter, the adapter index, would otherwise hide the item's ListPosition.
                ColumnViewModel(
                    modifier = Modifier,
                    content = {
                        val context = LocalContext.current
                        val textColor = if (isActive) AppTheme.colors.textPrimary else AppTheme.colors.secondaryText
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding()),
                            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing()),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The composition is loaded from icon's asset path and remembered
                            // across recompositions. Until it has loaded it is null, and the
                            // sign's space stays empty.
                            val composition by rememberLottieComposition(LottieCompositionSpec.Asset(icon.asset))
                            LottieAnimation(composition, modifier = Modifier.size(40.dp))
                            Column {
                                Text(text = title.label(context).toString(), color = textColor, style = AppTypography.displayXS)
                                Text(text = timeValidity.label(context).toString(), color = textColor, style = AppTypography.bodyMediumMedium)
                                Text(text = validity.label(context).toString(), color = AppTheme.colors.secondaryText, style = AppTypography.bodyMedium)
                                // When warning is null the warning line is left out, and the
                                // column shows three lines.
                                warning?.let {
                                    Text(text = it.label(context).toString(), color = AppTheme.colors.secondaryText, style = AppTypography.footNoteSRegular)
                                }
                            }
                        }
                    },
                    listPosition = this@SummaryRow.position,
                )
            }
        }
        return binding
    }

    /**
     * The factory comes from SummaryRowItems, so every SummaryRow uses the same view holder
     * factory.
     */
    override val viewHolderFactory: BindingViewHolderFactory<SummaryRow, ItemBinding> = SummaryRowItems.factory
}
