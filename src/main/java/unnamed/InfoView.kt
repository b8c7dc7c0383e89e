/*
 * Fills a Compose view with one formatted paragraph. The text from markupText is inserted into
 * R.string.invoice_info_text and accented through TextHighlight in the theme's highlight colour.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

data class InfoView(
    val content: TextResolver,
    val listPosition: ListPosition,
    val markupText: TextResolver
) : BaseItem<InfoView, ItemBinding4>() {
    override fun bindItem(binding: ItemBinding4, position: Int): ItemBinding4 {
        binding.w.apply {
            setContent {
                AppTheme {
                    // The highlight is built from the same textOf(markupText) value that is passed
                    // as the format argument, so the accented text and the inserted text come from
                    // one source.
                    val highlight = TextHighlight(
                        textOf(markupText),
                        accentTextStyle().copy(color = LocalAppColors.current.highlightText)
                    )
                    HighlightedText(
                        modifier = Modifier.padding(bottom = Dimens.horizontalPadding),
                        text = stringResource(R.string.invoice_info_text, textOf(markupText)),
                        style = baseTextStyle(),
                        highlight = highlight
                    )
                }
            }
        }
        return binding
    }

    override val viewHolderFactory: ItemFactory<InfoView, ItemBinding4> get() = BindingDelegate
}
