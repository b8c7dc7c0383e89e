package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.databinding.DataBindingUtil

/** One product of a home subscription (TV, phone, internet): its icon and its name. */
data class ProductItem(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
)

/** The icons of the home subscription's product kinds. */
object ProductIcons {
    val television = R.drawable.ic_product_television
    val voice = R.drawable.ic_product_voice
    val internet = R.drawable.ic_product_internet
}

/**
 * The home dashboard's card listing the subscriber's products side by side, each as its icon
 * above its name.
 */
data class ProductListItem(
    val innerItems: List<ProductItem>,
) : BindingItem<ProductListItem, ItemBinding>() {

    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        binding.composeView.setContent {
            AppTheme {
                ColumnViewModel(
                    Modifier,
                    content = {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                        ) {
                            innerItems.forEach { product ->
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Image(painterResource(product.image), contentDescription = null, modifier = Modifier.size(Dimens.ICON_SIZE))
                                    Text(stringResource(product.title), style = AppTheme.typography.body)
                                }
                            }
                        }
                    },
                    listPosition = ListPosition.Bottom,
                )
            }
        }
        return binding
    }

    override val viewHolderFactory: BindingViewHolderFactory<ProductListItem, ItemBinding>
        get() = ProductListFactory
}

/** Creates the product cards in the empty tile's one-ComposeView layout, under a view type of their own. */
object ProductListFactory : BindingViewHolderFactory<ProductListItem, ItemBinding>({ inflater, parent, attach ->
    DataBindingUtil.inflate(inflater, DashboardLayoutIds.item_no_bundle_tile, parent, attach)
})
