/*
 * Supplies the subscription-change screens' fixed panel color schemes, spacing resource and list
 * item spacing. The schemes are built once from theme and base resources. The selected scheme is
 * the default one, so selected panels look the same as unselected ones. The highlight scheme swaps
 * in the highlight title, content and error colors.
 */
package unnamed

import mtm.feature.subscriptionchange.ChangeDefaults
import mtm.feature.subscriptionchange.ProductDetail

object ChangeDefaultsImpl : ChangeDefaults {

    override fun selectedColorScheme() = selectedScheme
    override fun defaultColorScheme() = defaultScheme
    override fun highlightColorScheme() = highlightScheme
    override fun spacingResId() = spacingId
    /**
     * Each item starts from Spacing(left = 16), and the when picks an override by item type. For
     * example, a SectionHeaderItem becomes top 16 and left 24, a panel whose source is a
     * ProductDetail keeps left 16, and any other panel or unmatched item drops to left 8.
     */
    override fun itemDecoration() = SpacingDecorations.create(Spacing(left = 16)) { spacing, item, _, _ ->
        when (item) {
            is DividerItem -> spacing.copy(left = 16, top = 0)
            is ImageItem -> spacing.copy(left = 16, top = 0)
            is SectionHeaderItem -> spacing.copy(top = 16, left = 24)
            is MarkdownItem -> spacing.copy(top = 16)
            is PanelViewModel<*> -> when (item.source) {
                is ProductDetail -> spacing
                else -> spacing.copy(left = 8)
            }
            else -> spacing.copy(left = 8)
        }
    }

    private val contentColorId = ThemeResources.defaultContent
    private val spacingId = ThemeResources.spacing
    private val defaultScheme = PanelColorScheme(
        backgroundId = BaseResources.background,
        titleTextId = contentColorId,
        panelContentId = contentColorId,
        errorTextId = BaseResources.errorText,
        shape = PanelMargins.Default
    )
    private val selectedScheme = defaultScheme
    private val highlightScheme = PanelColorScheme(
        backgroundId = BaseResources.background,
        titleTextId = ThemeResources.highlightTitle,
        panelContentId = ThemeResources.highlightContent,
        errorTextId = BaseResources.highlightErrorText,
        shape = PanelMargins.Default
    )
    private val panelMargins = PanelMargins.Default.copy(left = ThemeResources.panelInset)
}
