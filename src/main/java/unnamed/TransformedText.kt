/*
 * An immutable pair of annotated text and its offset mapping, compared by both fields.
 */
package unnamed

data class TransformedText(
    val text: AnnotatedString,

    val offsetMapping: OffsetMapping,
)
