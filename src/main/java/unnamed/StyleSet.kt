/*
 * Supplies one ErrorResult per radio item style: primary, secondary, tertiary.
 */
package unnamed

class StyleSet : StyleProvider {

    override val primary = ErrorResult(RadioItemStyle.PRIMARY)
    override val secondary = ErrorResult(RadioItemStyle.SECONDARY)
    override val tertiary = ErrorResult(RadioItemStyle.TERTIARY)
}
