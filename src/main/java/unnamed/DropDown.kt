package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Whether a [DropDown]'s list of choices is open. */
sealed class DropDownState {
    object Collapsed : DropDownState()

    object Expanded : DropDownState()
}

/**
 * One choice of a [DropDown]: [index] is what onItemSelected receives, [label] is read out for it,
 * [details] are shown under the subtitle, and [trailingIcon] (a drawable) closes the row.
 */
class DropDownItem(
    val index: Int,
    val title: String,
    val subtitle: String?,
    val icon: Int?,
    val isSelected: Boolean,
    val label: String,
    val details: List<String>,
    val trailingIcon: Int?,
)

class DropDownConfig(
    val title: String,
    val trailingIcon: @Composable () -> Unit,
    val items: List<DropDownItem>,
    val onItemSelected: (Int) -> Unit,
    val onDismiss: () -> Unit,
)

/**
 * A title row with its trailing icon (which opens the list by setting [state] to Expanded) and,
 * while expanded, the list of [DropDownConfig.items]. A choice or a tap outside closes the list.
 */
@Composable
fun DropDown(state: MutableState<DropDownState>, config: DropDownConfig) {
    Box {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(config.title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            config.trailingIcon()
        }
        DropdownMenu(
            expanded = state.value == DropDownState.Expanded,
            onDismissRequest = {
                state.value = DropDownState.Collapsed
                config.onDismiss()
            },
        ) {
            config.items.forEach { item ->
                DropdownMenuItem(
                    modifier = Modifier.semantics { contentDescription = item.label },
                    leadingIcon = item.icon?.let { icon -> { Icon(painterResource(icon), null) } },
                    trailingIcon = item.trailingIcon?.let { icon -> { Icon(painterResource(icon), null) } },
                    text = {
                        Column {
                            Text(
                                item.title,
                                fontWeight = if (item.isSelected) FontWeight.Bold else FontWeight.Normal,
                            )
                            item.subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                            item.details.forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
                        }
                    },
                    onClick = {
                        state.value = DropDownState.Collapsed
                        config.onItemSelected(item.index)
                    },
                )
            }
        }
    }
}
