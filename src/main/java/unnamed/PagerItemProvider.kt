/*
 * Supplies pager pages as one lazy interval covering all pageCount indices, with every page
 * sharing the same key function and content lambda.
 */
package unnamed

import androidx.compose.runtime.Composable

internal class PagerItemProvider(
    private val pageContent: @Composable (scope: PagerScope, index: Int) -> Unit,
    private val key: (index: Int) -> Any,
    private val pageCount: Int,
) : LazyItems<PageItem>() {

    private val items = MutableIntervalList<PageItem>().apply {
        addInterval(pageCount, PageItem(key, pageContent))
    }

    override val intervals: IntervalList<PageItem>
        get() = items
}
