package unnamed

import androidx.annotation.ColorRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource

/** Rows that show one fact of the line: a label with its value. */
object InfoRows {
    /** The plan's name under its [label], the name in [valueColor]; a tap hands [payload] on. */
    fun productName(label: SubscriptionLabel, value: SubscriptionLabel, payload: Any, @ColorRes valueColor: Int): BindingItem<*, *> =
        InfoRow(label, value, payload, valueColor)
}

/** A label on the left and its value on the right, the value in [valueColor]. */
data class InfoRow(
    val label: SubscriptionLabel,
    val value: SubscriptionLabel,
    val payload: Any,
    @param:ColorRes val valueColor: Int,
) : OverviewRow<InfoRow>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        val context = LocalContext.current
        Row(
            Modifier.fillMaxWidth().clickable { onClick(payload) }.padding(Dimens.contentPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(label.label(context)?.toString().orEmpty(), style = AppTheme.typography.body)
            Text(value.label(context)?.toString().orEmpty(), style = AppTheme.typography.body, color = colorResource(valueColor))
        }
    }
}
