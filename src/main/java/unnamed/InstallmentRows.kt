/*
 * Draws the rows of a payment plan in Compose. PaidInstallment and UnpaidInstallment both hand off
 * to InstallmentContent. It lays out the title and optional subtitle in a weighted column, with
 * the amount at the end, all in one color. The total row takes taps only when it has an action and
 * is never muted. An installment is muted when it is paid.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * The total row of a payment plan: title, optional subtitle and the amount; tapping it runs
 * [action] when there is one.
 */
@Composable
fun PaidInstallment(title: TextResolver, subtitle: TextResolver?, amount: TextResolver, action: Producer<Unit>?) {
    // With no action, the plain Modifier adds no click handling, so the row ignores taps.
    val clickModifier = if (action != null) Modifier.clickable { action() } else Modifier
    InstallmentContent(title, subtitle, amount, muted = false, modifier = clickModifier)
}

/**
 * One installment of a payment plan; an installment that is paid is shown muted.
 */
@Composable
fun UnpaidInstallment(title: TextResolver, isPaid: Boolean, subtitle: TextResolver?, amount: TextResolver) {
    InstallmentContent(title, subtitle, amount, muted = isPaid, modifier = Modifier)
}

@Composable
private fun InstallmentContent(title: TextResolver, subtitle: TextResolver?, amount: TextResolver, muted: Boolean, modifier: Modifier) {
    val context = LocalContext.current
    // Muted rows use onSurfaceVariant for all three texts. Other rows use onBackground.
    val color = if (muted) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onBackground
    Row(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted column fills the width the amount leaves, pushing the amount to the row's
        // end.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title.label(context).toString(), style = MaterialTheme.typography.bodyMedium, color = color)
            subtitle?.let {
                Text(text = it.label(context).toString(), style = MaterialTheme.typography.bodySmall, color = color)
            }
        }
        Text(text = amount.label(context).toString(), style = MaterialTheme.typography.bodyMedium, color = color)
    }
}
