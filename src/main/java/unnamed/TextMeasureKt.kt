/*
 * Measures the integer size of text laid out in a given style, by default one line of ten "H"
 * characters.
 */
package unnamed

val SampleText = "H".repeat(10)

fun measureTextSize(
    style: TextStyle,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    text: String = SampleText,
    maxLines: Int = 1
): Long {
    // Ellipsis is off and span styles are empty, so only style, density, font resolution and
    // maxLines shape the measured paragraph.
    val paragraph = Paragraph(
        text = text,
        style = style,
        constraints = Constraints(),
        density = density,
        fontFamilyResolver = fontFamilyResolver,
        spanStyles = emptyList(),
        maxLines = maxLines,
        ellipsis = false
    )

    return IntSize(
        TextLayoutKt2.ceilToInt(paragraph.width),
        TextLayoutKt2.ceilToInt(paragraph.height)
    )
}
