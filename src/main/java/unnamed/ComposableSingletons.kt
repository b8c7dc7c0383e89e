/*
 * Holds fixed sample Compose content for a callout, usage bar, section header, price change and
 * list card, all filled with literal text and drawables. Each content lambda is a val in an
 * object, so it is created once and the same instance is returned on every access. The item
 * lambdas take LazyItemScope as receiver, so they can serve as item content in a lazy list. All
 * items but the callout wrap their matching content lambda in AppTheme.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object ComposableSingletons {

    /**
     * The callout is not wrapped in AppTheme, so LocalAppColors.current comes from whatever
     * composition encloses this item. Its dismiss callback is an empty lambda.
     */
    val calloutItem: @Composable LazyItemScope.() -> Unit = {
        Callout(
            CalloutData(
                title = UiText("Hello!"),
                message = UiText("This is callouts component build using Jetpack compose"),
                style = defaultCalloutStyle(),
                icon = IconData(R.drawable.ic_callout, LocalAppColors.current.iconColor, null),
                isDismissible = true
            ),
            {}
        )
    }

    val usageBarContent: @Composable () -> Unit = {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The 0.5f passed to UsageBarData is a fractional value, so this sample bar shows
            // half.
            UsageBar(UsageBarData(UiText("12 MB over"), 0.5f, R.drawable.ic_usage_over, onClick = {}))
        }
    }

    /**
     * The lambda ignores its LazyItemScope receiver and only applies the theme around
     * usageBarContent.
     */
    val usageBarItem: @Composable LazyItemScope.() -> Unit = {
        AppTheme(content = usageBarContent)
    }

    val headerContent: @Composable () -> Unit = {
        SectionHeader(UiText("title"), UiText("This is subtitle"), SectionHeaderStyle.Primary)
    }

    val headerItem: @Composable LazyItemScope.() -> Unit = {
        AppTheme(content = headerContent)
    }

    val priceChangeContent: @Composable () -> Unit = {
        PriceChange(
            PriceChangeData(
                oldTitle = UiText("Old Price Title"),
                oldPrice = UiText("Old Price Price"),
                newTitle = UiText("New Price Title"),
                newPrice = UiText("New Price Price")
            )
        )
    }

    val priceChangeItem: @Composable LazyItemScope.() -> Unit = {
        AppTheme(content = priceChangeContent)
    }

    /**
     * The title and true are passed by position; items and iconRes are passed by name.
     */
    val listContent: @Composable () -> Unit = {
        ListCard(
            ListCardData(
                "List Title",
                true,
                items = arrayListOf(
                    UiText("sdcsdfds"),
                    UiText("This is callouts component build using Jetpack compose")
                ),
                iconRes = R.drawable.ic_list
            )
        )
    }

    val listItem: @Composable LazyItemScope.() -> Unit = {
        AppTheme(content = listContent)
    }
}
