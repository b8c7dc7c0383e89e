/*
 * Binds a bundle header into a list row by replacing the row's ComposeView content on every bind,
 * so a recycled row shows only the latest item's artwork and name. The item's view-holder factory
 * comes from BundleHeaderItems.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

/**
 * The header above a bundle's panels: its artwork (an unlimited bundle's own) over the bundle's
 * name.
 */
data class BundleHeaderModel(
    val name: TextResolver,
    val isUnlimited: Boolean = false,
    @param:DrawableRes val animationAsset: Int = 0,
) : BindingItem<BundleHeaderModel, ItemBinding>() {

    /**
     * Sets the row's Compose content and returns the same binding it was given; position is not
     * used.
     */
    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        binding.composeView.setContent {
            AppTheme {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding()),
                    verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Only an unlimited bundle with artwork shows it.
                    if (isUnlimited && animationAsset != 0) {
                        // The guard keeps painterResource from being called with 0, the default
                        // that means no artwork.
                        Image(painter = painterResource(animationAsset), contentDescription = null)
                    }
                    // The name is resolved through the composition's context and shown in the
                    // display style.
                    Text(
                        text = name.label(LocalContext.current).toString(),
                        color = AppTheme.colors.textPrimary,
                        style = AppTypography.displayS,
                    )
                }
            }
        }
        return binding
    }

    /**
     * A getter, so each call returns the shared factory from BundleHeaderItems.
     */
    override val viewHolderFactory: BindingViewHolderFactory<BundleHeaderModel, ItemBinding>
        get() = BundleHeaderItems.factory
}
