/*
 * Fixed spacing values for a list layout: eight columns, an item spacing dimension, inset sets for
 * phone, tablet and default, and text sizing dimensions taken from resources.
 */
package unnamed

class RecyclerSpacing : SpacingProvider {

    val itemSpacingRes: Int = R.dimen.item_spacing

    override val columnCount: Int = 8

    override val phoneInsets = InsetValues(
        l = 20,
        t = 20,
        r = 16,
        b = 16
    )

    override val tabletInsets = InsetValues(
        l = 20,
        t = 20,
        r = 16,
        b = 20
    )

    val defaultInsets = InsetValues(
        l = 24,
        t = 24,
        r = 16,
        b = 16
    )

    private val wideInsets = InsetValues(
        l = 32,
        t = 32,
        r = 16,
        b = 20
    )

    /**
     * Refers to the same instance as defaultInsets, so both report 24, 24, 16, 16.
     */
    override val selectedInsets = defaultInsets

    private val compactInsets = InsetValues(
        l = 32,
        t = 24,
        r = 16,
        b = 16
    )

    override val textStyle = TextStyleSpec(R.dimen.text_size, R.dimen.text_padding_horizontal, R.dimen.text_padding_vertical)
}
