/*
 * Renders one list item as a rounded Material card in Compose. ListItemView applies AppTheme and
 * passes a rebuilt ListItem to ComponentListItem, which draws an optional title row (AddTitleView)
 * and then every description entry (AddDescriptionListItem). A description entry that is a
 * SubscriptionLabel goes through HtmlView, an Android TextView embedded with AndroidView that has
 * clickable web links. Any other entry is shown as Compose Text via textToString. Spacing comes
 * from Dimens, and colors come from LocalAppColors and MaterialTheme.
 */
package unnamed

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat

@Composable
fun AddDescriptionListItem(listItem: ListItem) {
    // Each entry gets its own Column with start, top and end padding. Only the last plain-text
    // entry adds bottom padding, because HtmlView already pads its bottom through its default
    // modifier.
    listItem.description.forEachIndexed { i, e ->
        Column(modifier = Modifier.padding(start = Dimens.contentPadding(), top = Dimens.contentPadding(), end = Dimens.contentPadding())) {
            // This is true only for the last entry: with three entries, i = 2 gives 2 + 1 == 3.
            if (i + 1 == listItem.description.size) {
                if (e is SubscriptionLabel) {
                    HtmlView(e)
                } else {
                    // The bottom padding leaves space between the final text and the card's lower
                    // edge.
                    Text(text = textToString(e), modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = Dimens.contentPadding()), textAlign = TextAlign.Start, style = MaterialTheme.typography.bodyLarge.copy(color = LocalAppColors.current.textColor))
                }
            } else if (e is SubscriptionLabel) {
                HtmlView(e)
            } else {
                Text(text = textToString(e), textAlign = TextAlign.Start, style = MaterialTheme.typography.bodyLarge.copy(color = LocalAppColors.current.textColor))
            }
            // Separator between consecutive description entries, none after the last one
            if (i + 1 < listItem.description.size) {
                Divider(
                    modifier = Modifier.padding(top = Dimens.contentPadding()),
                    thickness = Dimens.dividerThickness(),
                    color = MaterialTheme.colorScheme.outlineVariant)
            }
        }
    }
}

@Composable
fun AddTitleView(listItem: ListItem) {
    Column {
        Row(
            modifier = Modifier.padding(start = Dimens.contentPadding(), top = Dimens.titlePadding(), end = Dimens.contentPadding(), bottom = Dimens.titlePadding()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null iconResource draws no icon, so the title text starts directly at the row's
            // start padding.
            listItem.iconResource?.let { res ->
                Icon(painter = painterResource(res), contentDescription = "Success", modifier = Modifier.padding(end = Dimens.iconPadding()), tint = LocalAppColors.current.iconTint)
            }
            // A null title renders as empty text, so the row still takes its padded height.
            Text(text = listItem.title ?: "", textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyLarge.copy(color = LocalAppColors.current.textColor))
        }
        if (listItem.isTitleDividerVisible) {
            Divider(
                modifier = Modifier.padding(start = Dimens.contentPadding(), end = Dimens.contentPadding()),
                thickness = Dimens.dividerThickness(),
                color = MaterialTheme.colorScheme.outline)
        }
    }
}

@Composable
fun ComponentListItem(
    listItem: ListItem,
    shape: RoundedCornerShape = RoundedCornerShape(Dimens.cornerRadius(), Dimens.cornerRadius(), Dimens.cornerRadius(), Dimens.cornerRadius())
) {
    // The top padding spaces stacked cards apart, and the inner Column repeats the surface color
    // so the content background matches the card.
    Card(modifier = Modifier.padding(top = Dimens.contentPadding()).fillMaxWidth(), shape = shape, colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        Column(modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .fillMaxWidth()) {
            if (listItem.isTitleVisible) {
                AddTitleView(listItem = listItem)
            }
            AddDescriptionListItem(listItem = listItem)
        }
    }
}

@Composable
fun HtmlView(description: SubscriptionLabel, textAppearance: Int = R.style.HtmlTextAppearance, modifier: Modifier = Modifier.padding(bottom = Dimens.contentPadding())) {
    val context = LocalContext.current
    // remember keeps a single TextView across recompositions, so the factory always hands back
    // that instance. The update block reapplies text, style and links on every recomposition.
    val textView = remember {
        TextView(context)
    }
    AndroidView(
        factory = { textView },
        modifier = modifier,
        update = { view ->
            view.text = description.label(view.context)?.trim() ?: ""
            view.setTextAppearance(textAppearance)
            view.setLinkTextColor(ContextCompat.getColor(context, R.color.html_link_text))
            view.setTextColor(ContextCompat.getColor(context, R.color.html_text))
            LinkifyCompat.addLinks(view, Linkify.WEB_URLS)
            Linkify.addLinks(
                view,
                Patterns.WEB_URL,
                "https",
                Linkify.sUrlMatchFilter,
                null
            )
            view.movementMethod = LinkMovementMethod.getInstance()
        })
}

@Composable
fun ListItemView(
    listItem: ListItem,
    shape: RoundedCornerShape = RoundedCornerShape(Dimens.cornerRadius(), Dimens.cornerRadius(), Dimens.cornerRadius(), Dimens.cornerRadius())
) {
    AppTheme {
        // A new ListItem is built from the same fields, with a null title replaced by an empty
        // string. The title's visibility and divider flags pass through unchanged.
        ComponentListItem(listItem =
            ListItem(
                listItem.title ?: "",
                listItem.isTitleVisible,
                listItem.isTitleDividerVisible,
                listItem.description,
                listItem.iconResource
            )
            , shape = shape)
    }
}
