/*
 * Each read of title or toolTipText builds a new ErrorResult from a string resource.
 */
package unnamed

internal class TitleTextProvider : TitleProvider {
    override val title: TextResolver
        get() = ErrorResult(R.string.title)
    override val toolTipText: TextResolver
        get() = ErrorResult(R.string.tool_tip_text)
}
