/*
 * Renders one horizontal row: a two-line text block on the left and a compact action button on the
 * right, vertically centred against each other. The text block is weighted so it takes whatever
 * width the button leaves, and long text wraps rather than pushing the button out. The second line
 * is converted from a SubscriptionLabel by textToString. The button label comes from the caller or
 * falls back to a string resource.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

@Composable
fun SamenUnlimitedAdd(
    contentText: String,
    contentSubText: SubscriptionLabel,
    buttonText: String?,
    onClick: () -> Unit
) {
    // Padding is symmetric: horizontalPadding on both sides and verticalPadding above and below.
    // The same horizontalPadding also separates the text block from the button.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.horizontalPadding,
                top = Dimens.verticalPadding,
                end = Dimens.horizontalPadding,
                bottom = Dimens.verticalPadding
            ),
        horizontalArrangement = Arrangement.spacedBy(Dimens.horizontalPadding, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The gap between the two text lines adds up. The column's Dimens.itemSpacing plus the
        // second text's Dimens.textSpacing top padding both apply.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.Top)
        ) {
            Text(text = contentText, style = bodyTextStyle().copy(MaterialTheme.colorScheme.v()))
            Text(
                text = textToString(contentSubText),
                modifier = Modifier.padding(top = Dimens.textSpacing),
                style = captionTextStyle().copy(MaterialTheme.colorScheme.v()),
            )
        }
        // Every tap forwards to onClick. The container colour is read from the LocalAppColors
        // composition local, so it depends on what the enclosing composition provides.
        Button(
            onClick = { onClick() },
            modifier = Modifier.height(Dimens.compactButtonHeight),
            colors = ButtonDefaults.buttonColors(containerColor = LocalAppColors.current.buttonBackground),
            contentPadding = PaddingValues(horizontal = Dimens.horizontalPadding, vertical = Dimens.itemSpacing)
        ) {
            // The fallback applies only when buttonText is null. An empty string is shown as an
            // empty label.
            Text(
                text = buttonText ?: stringResource(R.string.samen_unlimited_add_button),
                style = MaterialTheme.typography.b().copy(
                    MaterialTheme.colorScheme.o(),
                    fontWeight = FontWeight.c()
                )
            )
        }
    }
}
