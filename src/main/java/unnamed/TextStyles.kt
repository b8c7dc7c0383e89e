/*
 * Appends annotated text and tags the result with a style range running from the input's length to
 * the result's length.
 */
package unnamed

val defaultStyle: TextStyle = RangeTextStyle(TextStyle.defaultStyle, 0, 0)

fun TextBuilder.appendText(text: AnnotatedText): StyledText {
    val appended = append(text)
    return StyledText(appended.text, RangeTextStyle(appended.style, text.length, appended.text.length))
}
