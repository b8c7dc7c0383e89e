package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration

/** The texts of a grand total: the old price and the new one, each with its title. */
data class GrandTotalItem(
    val oldPriceTitle: TextResolver,
    val newPriceTitle: TextResolver,
    val oldPrice: TextResolver,
    val newPrice: TextResolver,
)

/** Draws a grand total: the old price struck through on the first line, the new price below it. */
@Composable
fun GrandTotalItemView(item: GrandTotalItem) {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = item.oldPriceTitle.label(context)?.toString().orEmpty())
            Text(
                text = item.oldPrice.label(context)?.toString().orEmpty(),
                textDecoration = TextDecoration.LineThrough,
            )
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = item.newPriceTitle.label(context)?.toString().orEmpty())
            Text(text = item.newPrice.label(context)?.toString().orEmpty())
        }
    }
}

/** The view holders of [GrandTotalRow], from the item_grand_total layout. */
object GrandTotalRowSpec : BindingViewHolderFactory<GrandTotalRow, GrandTotalBinding>(R.layout.item_grand_total)
