/*
 * Holds color roles as ColorSchemeKeyTokens and sizes in Dp for one component. Several entries
 * alias an earlier one, so changing onSurfaceColor or primaryColor changes every value chained
 * from it.
 */
package unnamed

object ThemeColors2 {
    val onSurfaceColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnSurface

    val contentColor: ColorSchemeKeyTokens = onSurfaceColor

    val iconSize: Dp = Dp(20.0f)

    private val primaryColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.Primary

    /**
     * Each alias reads a property declared above it. Object properties initialize in order, so
     * moving one below its source would leave it unset.
     */
    private val primaryAccentColor: ColorSchemeKeyTokens = primaryColor

    val primaryButtonColor: ColorSchemeKeyTokens = primaryAccentColor

    private val primaryIconColor: ColorSchemeKeyTokens = primaryButtonColor

    val largeIcon: Dp = Dp(40.0f)

    private val secondaryContentColor: ColorSchemeKeyTokens = contentColor

    private val disabledColor: ColorSchemeKeyTokens = secondaryContentColor

    val onSurfaceVariantColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnSurfaceVariant

    private val variantIconColor: ColorSchemeKeyTokens = disabledColor
}
