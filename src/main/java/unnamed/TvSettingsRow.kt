package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * The TV settings of a home subscriber: the setting's title and description, then the customer id
 * (when known) and the pin code to enter on the TV.
 */
@Composable
fun TvSettingsRow(
    setting: TextResolver,
    settingDesc: TextResolver,
    customerid: TextResolver?,
    pincode: TextResolver,
) {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = setting.label(context)?.toString().orEmpty())
        Text(text = settingDesc.label(context)?.toString().orEmpty())
        customerid?.let { Text(text = it.label(context)?.toString().orEmpty()) }
        Text(text = pincode.label(context)?.toString().orEmpty())
    }
}
