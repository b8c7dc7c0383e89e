package unnamed

import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/** On or off, for a setting that is either. */
enum class ToggleState { ON, OFF }

/** The device's animation setting: off when the system's animator duration scale is zero. */
object AnimationSettings {
    @JvmStatic
    fun getMode(): ToggleState {
        val scale = Settings.Global.getFloat(DI.injector().getContext().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        return if (scale == 0f) ToggleState.OFF else ToggleState.ON
    }
}

/** A text input with its label, an error text under it when set, and hidden characters for a password. */
@Composable
fun InputField(
    label: String,
    errorText: String? = null,
    isPassword: Boolean = false,
    onValueChange: (String) -> Unit
) {
    val value = remember { mutableStateOf("") }
    OutlinedTextField(
        value = value.value,
        onValueChange = {
            value.value = it
            onValueChange(it)
        },
        label = { Text(text = label) },
        isError = errorText != null,
        supportingText = errorText?.let { { Text(text = it) } },
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        modifier = Modifier.fillMaxWidth()
    )
}

/** A list of radio buttons, one per item, of which one at a time is selected. */
@Composable
fun RadioButtonList(items: List<String>) {
    val selected = remember { mutableStateOf(0) }
    Column {
        items.forEachIndexed { index, item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = selected.value == index, onClick = { selected.value = index })
                Text(text = item)
            }
        }
    }
}

/** A list of check boxes, one per item, each checked on its own. */
@Composable
fun CheckBoxList(items: List<String>) {
    val checked = remember { mutableStateListOf<Int>() }
    Column {
        items.forEachIndexed { index, item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = index in checked, onCheckedChange = { if (it) checked.add(index) else checked.remove(index) })
                Text(text = item)
            }
        }
    }
}

/** The callout samples of the UI components screen: a plain one and a dismissible one with an action. */
object CallOutItems {
    @Composable
    fun Content() {
        Column(verticalArrangement = Arrangement.spacedBy(Dimens.spacing())) {
            Callouts(CallOutItem(title = CharText("Callout"), message = CharText("A message in a callout.")))
            Callouts(CallOutItem(title = CharText("Callout"), message = CharText("A callout that can be dismissed."), isDismissible = true, actionText = CharText("Action")))
        }
    }
}

/** The circular progress samples of the UI components screen: one running, one at three quarters. */
object CircularProgressItems {
    @Composable
    fun Content() {
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacing())) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp))
            CircularProgressIndicator(progress = { 0.75f }, modifier = Modifier.size(64.dp))
        }
    }
}

/** The list item sample of the UI components screen. */
object ListItemsContent {
    @Composable
    fun Content() {
        ListItemView(ListItem("List item", true, true, listOf(CharText("First line"), CharText("Second line")), R.drawable.ic_favorite))
    }
}

/** The link list samples of the UI components screen: a primary and a secondary link. */
object BottomNavLinkListItems {
    @Composable
    fun Content() {
        Column(verticalArrangement = Arrangement.spacedBy(Dimens.spacing())) {
            LinkListComponent(contentTitle = CharText("Primary link"), contentSubtitle = CharText("Subtitle"))
            LinkListComponent(contentTitle = CharText("Secondary link"), primaryStyle = LinkTextStyle.Secondary)
        }
    }
}

/** The grand total sample of the UI components screen. */
object GrandTotalItems {
    @Composable
    fun Content() {
        GrandTotalItemView(GrandTotalItem(CharText("Old price"), CharText("New price"), CharText("€ 25,00"), CharText("€ 20,00")))
    }
}
