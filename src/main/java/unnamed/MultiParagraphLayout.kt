/*
 * Lays out styled text as one paragraph per style range from getLocalStyles. Each paragraph is
 * built with the merged style, its own span styles and the placeholders inside its range. Each
 * keeps its start and end as indices into the full text. Width, height and line overflow are read
 * across all paragraphs.
 */
package unnamed

/**
 * Splits [annotatedString] into paragraphs by its style ranges; its width and height are the
 * largest among those paragraphs.
 */
class MultiParagraphLayout(
        val annotatedString: AnnotatedString,
        style: TextStyle,
        val placeholders: List<AnnotatedString.Range<Placeholder2>>,
        density: Density,
        fontFamilyResolver: FontFamily.Resolver
) : TextLayout {
    /**
     * Lazy, so the maximum is taken after the constructor builds paragraphs; an eager initializer
     * here would run before that list exists. The maximum is 0 with no paragraphs, and
     * LazyThreadSafetyMode.NONE leaves concurrent first reads unsynchronized.
     */
    private val maxHeight: Float by lazy(LazyThreadSafetyMode.NONE) {
        paragraphs.maxByOrNull { it.paragraph.height }?.paragraph?.height ?: 0f
    }

    private val maxWidth: Float by lazy(LazyThreadSafetyMode.NONE) {
        paragraphs.maxByOrNull { it.paragraph.width }?.paragraph?.width ?: 0f
    }

    internal val paragraphs: List<ParagraphInfo> = run {
        val rootSpanStyle = style.toSpanStyle()
        val paragraphRanges = getLocalStyles(annotatedString, rootSpanStyle)
        paragraphRanges.map { range ->
            val substring = annotatedString.subSequence(range.start, range.end)
            // A range's own background wins; without one, it inherits the root style's background.
            val spanStyle = mergeStyle(range.item, rootSpanStyle)
            ParagraphInfo(
                paragraph = createParagraph(
                    text = substring.text,
                    style = style.merge(spanStyle),
                    spanStyles = substring.spanStyles,
                    placeholders = placeholdersInRange(placeholders, range.start, range.end),
                    density = density,
                    fontFamilyResolver = fontFamilyResolver
                ),
                start = range.start,
                end = range.end
            )
        }
    }

    /**
     * One overflowing paragraph is enough to report overflow for the whole layout.
     */
    override val didExceedMaxLines: Boolean
        get() = paragraphs.any { it.paragraph.didExceedMaxLines }

    override val width: Float
        get() = maxWidth

    override val height: Float
        get() = maxHeight

    /**
     * Returns [style] as is when it has a background; otherwise a copy of it that takes the
     * background of [defaultStyle].
     */
    private fun mergeStyle(style: SpanStyle, defaultStyle: SpanStyle): SpanStyle {
        return if (style.background == null) {
            style.copy(background = defaultStyle.background)
        } else {
            style
        }
    }
}
