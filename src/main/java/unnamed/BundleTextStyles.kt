package unnamed

/** The text appearances (style resources) the bundle lists give their texts (`TextStyles.kt` holds an unrelated text-builder helper). */
object TextStyles {
    /** Highlighted: a promotion, the date a bundle is valid until. */
    val accent: Int = R.style.BundleText_Accent

    /** Toned down: the date a bundle is valid from. */
    val subtle: Int = R.style.BundleText_Subtle

    /** A list's footer line. */
    val footer: Int = R.style.BundleText_Footer

    /** An inactive bundle's note. */
    val inactive: Int = R.style.BundleText_Inactive

    /** A tile's main footer line, such as the amount left. */
    val primary: Int = R.style.BundleText_Primary

    /** A tile's second footer line. */
    val secondary: Int = R.style.BundleText_Secondary
}
