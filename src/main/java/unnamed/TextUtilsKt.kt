/*
 * Turns a SubscriptionLabel into text using the Context of the current composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun textToString(text: SubscriptionLabel?): String {
    // A null label yields the text "null", since toString runs on the null result;
    // textToStringOrNull returns null instead.
    return text?.label(LocalContext.current).toString()
}

@Composable
fun textToStringOrNull(text: SubscriptionLabel?): String? {
    return text?.label(LocalContext.current)?.toString()
}
