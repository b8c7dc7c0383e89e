/*
 * SpanStyle is an immutable set of text styling attributes. The foreground is stored as a
 * ForegroundStyle object, and color, alpha and brush are read from it. The public constructor
 * takes a plain color and wraps it, while the internal one accepts a ready ForegroundStyle, which
 * copy uses to keep an existing one. Equality splits the fields into layout attributes and draw
 * attributes, and equals requires both to match. hashCode and toString cover the same attributes,
 * with the foreground split into color, brush and alpha. When adding a field, update both
 * constructors, merge, copy, the matching comparison, hashCode and toString together.
 */
package unnamed

/**
 * Internal, so only code in this module can pass a ForegroundStyle directly; other callers use the
 * color-based constructor.
 */
class SpanStyle internal constructor(
    textForegroundStyle: ForegroundStyle,
    val fontSize: Long,
    val fontWeight: FontWeight?,
    val fontStyle: FontStyle?,
    val fontSynthesis: Dp?,
    val fontFamily: FontFamilySpec?,
    val fontFeatureSettings: String?,
    val letterSpacing: Long,
    val baselineShift: BaselineShift?,
    val textGeometricTransform: TextGeometricTransform?,
    val localeList: LocaleSet?,
    val background: Long,
    val textDecoration: DecorationStyle?,
    val shadow: ShadowStyle?,
    val platformStyle: PlatformStyle?,
    val drawStyle: DrawingStyle?
) {

    /**
     * The Long fields default to the unspecified() helpers because they are primitive and cannot
     * be null. The object-typed fields default to null.
     */
    constructor(
        color: Long = ColorValue.Companion.unspecified(),
        fontSize: Long = TextSize.Companion.unspecified(),
        fontWeight: FontWeight? = null,
        fontStyle: FontStyle? = null,
        fontSynthesis: Dp? = null,
        fontFamily: FontFamilySpec? = null,
        fontFeatureSettings: String? = null,
        letterSpacing: Long = TextSize.Companion.unspecified(),
        baselineShift: BaselineShift? = null,
        textGeometricTransform: TextGeometricTransform? = null,
        localeList: LocaleSet? = null,
        background: Long = ColorValue.Companion.unspecified(),
        textDecoration: DecorationStyle? = null,
        shadow: ShadowStyle? = null,
        platformStyle: PlatformStyle? = null,
        drawStyle: DrawingStyle? = null
    ) : this(
        textForegroundStyle = ForegroundStyle.Companion.of(color),
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontSynthesis = fontSynthesis,
        fontFamily = fontFamily,
        fontFeatureSettings = fontFeatureSettings,
        letterSpacing = letterSpacing,
        baselineShift = baselineShift,
        textGeometricTransform = textGeometricTransform,
        localeList = localeList,
        background = background,
        textDecoration = textDecoration,
        shadow = shadow,
        platformStyle = platformStyle,
        drawStyle = drawStyle
    )

    /**
     * Stores the constructor argument unchanged; color, alpha and brush below are derived from it
     * on every read rather than stored.
     */
    val textForegroundStyle: ForegroundStyle = textForegroundStyle
        get() {
            return field
        }

    val color: Long
        get() = textForegroundStyle.color()
    val alpha: Float
        get() = textForegroundStyle.alpha()
    val brush: BrushStyle?
        get() = textForegroundStyle.brush()

    /**
     * Merges this SpanStyle with [other].
     *
     * If [other] is `null`, this will return `this`.
     */
    fun merge(other: SpanStyle?): SpanStyle {
        // Returns this same instance, not a copy, when there is nothing to merge.
        if (other == null) return this

        // Only other's values are unpacked here; SpanStyleMerger.merge decides whether each one
        // overrides or keeps this style's value.
        return SpanStyleMerger.merge(this,
            other.textForegroundStyle.color(),
            other.textForegroundStyle.brush(),
            other.textForegroundStyle.alpha(),
            other.fontSize,
            other.fontWeight,
            other.fontStyle,
            other.fontSynthesis,
            other.fontFamily,
            other.fontFeatureSettings,
            other.letterSpacing,
            other.baselineShift,
            other.textGeometricTransform,
            other.localeList,
            other.background,
            other.textDecoration,
            other.shadow,
            other.platformStyle,
            other.drawStyle
        )
    }

    /**
     * Copy the span style, optionally with new values
     */
    fun copy(
        color: Long = this.color,
        fontSize: Long = this.fontSize,
        fontWeight: FontWeight? = this.fontWeight,
        fontStyle: FontStyle? = this.fontStyle,
        fontSynthesis: Dp? = this.fontSynthesis,
        fontFamily: FontFamilySpec? = this.fontFamily,
        fontFeatureSettings: String? = this.fontFeatureSettings,
        letterSpacing: Long = this.letterSpacing,
        baselineShift: BaselineShift? = this.baselineShift,
        textGeometricTransform: TextGeometricTransform? = this.textGeometricTransform,
        localeList: LocaleSet? = this.localeList,
        background: Long = this.background,
        textDecoration: DecorationStyle? = this.textDecoration,
        shadow: ShadowStyle? = this.shadow,
        platformStyle: PlatformStyle? = this.platformStyle,
        drawStyle: DrawingStyle? = this.drawStyle,
    ): SpanStyle {
        // Keeps the existing textForegroundStyle object when the requested color equals the
        // current one. A foreground carrying a brush or alpha is therefore not replaced by one
        // built from the color alone, and copy() with no arguments keeps it intact.
        return SpanStyle(
            textForegroundStyle = if (ColorValue.isEqual(color, this.color)) {
                textForegroundStyle
            } else ForegroundStyle.Companion.of(color),
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontSynthesis = fontSynthesis,
            fontFamily = fontFamily,
            fontFeatureSettings = fontFeatureSettings,
            letterSpacing = letterSpacing,
            baselineShift = baselineShift,
            textGeometricTransform = textGeometricTransform,
            localeList = localeList,
            background = background,
            textDecoration = textDecoration,
            shadow = shadow,
            platformStyle = platformStyle,
            drawStyle = drawStyle
        )
    }


    /**
     * Returns true if all attributes of this [SpanStyle] and [other] [SpanStyle] are equal,
     * except [textForegroundStyle], [textDecoration], [shadow] and [drawStyle].
     *
     * @see hasSameDrawAttributes
     */
    fun hasSameLayoutAttributes(
        other: SpanStyle
    ): Boolean {
        // && binds tighter than ||, so an identical instance short-circuits the whole chain.
        // Long-encoded sizes and colors are compared through TextSize.isEqual and
        // ColorValue.isEqual, and background counts here as a layout attribute.
        return this === other ||
            TextSize.isEqual(fontSize, other.fontSize) &&
            fontWeight == other.fontWeight &&
            fontStyle == other.fontStyle &&
            fontSynthesis == other.fontSynthesis &&
            fontFamily == other.fontFamily &&
            fontFeatureSettings == other.fontFeatureSettings &&
            TextSize.isEqual(letterSpacing, other.letterSpacing) &&
            baselineShift == other.baselineShift &&
            textGeometricTransform == other.textGeometricTransform &&
            localeList == other.localeList &&
            ColorValue.isEqual(background, other.background) &&
            platformStyle == other.platformStyle
    }

    /**
     * Returns true if [textForegroundStyle], [textDecoration], [shadow] and [drawStyle] of
     * this [SpanStyle] and [other] [SpanStyle] are equal.
     *
     * @see hasSameLayoutAttributes
     */
    fun hasSameDrawAttributes(other: SpanStyle): Boolean {
        // Compares the foreground as a whole object, not just its color.
        return textForegroundStyle == other.textForegroundStyle &&
            textDecoration == other.textDecoration &&
            shadow == other.shadow &&
            drawStyle == other.drawStyle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpanStyle) return false

        // Equal only when both the layout group and the draw group match; together the two groups
        // cover every field.
        return hasSameLayoutAttributes(other) &&
            hasSameDrawAttributes(other)
    }

    override fun hashCode(): Int {
        // Color, brush and alpha are hashed separately here, while equals compares the whole
        // ForegroundStyle. Each step multiplies the running value by 31 and adds the next field's
        // hash, using 0 for a null field.
        var result = ColorValue.hash(color)
        result = 31 * result + (brush?.hashCode() ?: 0)
        result = 31 * result + alpha.hashCode()
        result = 31 * result + TextSize.hash(fontSize)
        result = 31 * result + (fontWeight?.hashCode() ?: 0)
        result = 31 * result + (fontStyle?.hashCode() ?: 0)
        result = 31 * result + (fontSynthesis?.hashCode() ?: 0)
        result = 31 * result + (fontFamily?.hashCode() ?: 0)
        result = 31 * result + (fontFeatureSettings?.hashCode() ?: 0)
        result = 31 * result + TextSize.hash(letterSpacing)
        result = 31 * result + (baselineShift?.hashCode() ?: 0)
        result = 31 * result + (textGeometricTransform?.hashCode() ?: 0)
        result = 31 * result + (localeList?.hashCode() ?: 0)
        result = 31 * result + ColorValue.hash(background)
        result = 31 * result + (textDecoration?.hashCode() ?: 0)
        result = 31 * result + (shadow?.hashCode() ?: 0)
        result = 31 * result + (platformStyle?.hashCode() ?: 0)
        result = 31 * result + (drawStyle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Long-encoded colors and sizes go through ColorValue.format and TextSize.format rather
        // than printing their raw Long values.
        return "SpanStyle(" +
            "color=${ColorValue.format(color)}, " +
            "brush=$brush, " +
            "alpha=$alpha, " +
            "fontSize=${TextSize.format(fontSize)}, " +
            "fontWeight=$fontWeight, " +
            "fontStyle=$fontStyle, " +
            "fontSynthesis=$fontSynthesis, " +
            "fontFamily=$fontFamily, " +
            "fontFeatureSettings=$fontFeatureSettings, " +
            "letterSpacing=${TextSize.format(letterSpacing)}, " +
            "baselineShift=$baselineShift, " +
            "textGeometricTransform=$textGeometricTransform, " +
            "localeList=$localeList, " +
            "background=${ColorValue.format(background)}, " +
            "textDecoration=$textDecoration, " +
            "shadow=$shadow, " +
            "platformStyle=$platformStyle, " +
            "drawStyle=$drawStyle" +
            ")"
    }
}
