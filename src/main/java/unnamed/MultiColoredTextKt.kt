package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * The bold text is matched literally. For text "Pay 100 now" and bold text "100", the segments
 * are "Pay " (default), "100" (highlight) and " now" (default).
 */
@Composable
fun BoldTextInParagraph(
    modifier: Modifier = Modifier,
    text: String,
    defaultTextStyle: TextStyle,
    textAlign: TextAlign = TextAlign.Start,
    boldTextProperties: StyledTextProperties,
) {
    val builder = AnnotatedString.Builder() // AnnotatedString용 Builder
    var rangeStart = 0

    Regex.fromLiteral(boldTextProperties.text).findAll(text).forEach { match ->
        // 1) 하이라이트 전에 구간 처리 --------------------------------
        applyStyle(
            builder,
            text,
            defaultTextStyle.copy(color = AppTheme.colorScheme.onSurface),
            rangeStart,
            match.range.first,
        )

        // 2) 하이라이트 구간 처리 --------------------------------
        applyStyle(
            builder,
            text,
            boldTextProperties.style.copy(color = LocalAppColors.current.highlight),
            match.range.first,
            match.range.last + 1,
        )

        // 3) 다음 구간 인덱스 갱신 --------------------------------
        rangeStart = match.range.last + 1
    }
    // 4) 마지막 구간 처리 --------------------------------
    applyStyle(
        builder,
        text,
        defaultTextStyle.copy(color = AppTheme.colorScheme.onSurface),
        rangeStart,
        text.length,
    )

    // 5) 텍스트 렌더링 --------------------------------
    val annotatedText = builder.toAnnotatedString()

    // Only the default style's line height applies to the whole paragraph.
    val lineHeight = defaultTextStyle.lineHeight

    Text(
        text = annotatedText,
        modifier = modifier,
        textAlign = textAlign,
        lineHeight = lineHeight,
    )
}

/**
 * The texts are matched literally, one after another, and rangeStart carries over between them. A
 * text's matches that start before the previous match's end are skipped.
 */
@Composable
fun MultiColoredText(
    modifier: Modifier = Modifier,
    text: String,
    defaultTextStyle: TextStyle,
    textAlign: TextAlign = TextAlign.Start,
    multiColoredTextProperties: List<StyledTextProperties>,
) {
    val builder = AnnotatedString.Builder() // AnnotatedString용 Builder
    var rangeStart = 0

    multiColoredTextProperties.forEach { currentStyle ->
        Regex.fromLiteral(currentStyle.text).findAll(text).filter { it.range.first >= rangeStart }.forEach { match ->
            // 1) 하이라이트 전에 구간 처리 --------------------------------
            applyStyle(
                builder,
                text,
                defaultTextStyle.copy(color = AppTheme.colorScheme.onSurface),
                rangeStart,
                match.range.first,
            )

            // 2) 하이라이트 구간 처리 --------------------------------
            applyStyle(
                builder,
                text,
                currentStyle.style.copy(color = LocalAppColors.current.highlight),
                match.range.first,
                match.range.last + 1,
            )

            // 3) 다음 구간 인덱스 갱신 --------------------------------
            rangeStart = match.range.last + 1
        }
    }
    // 4) 마지막 구간 처리 --------------------------------
    applyStyle(
        builder,
        text,
        defaultTextStyle.copy(color = AppTheme.colorScheme.onSurface),
        rangeStart,
        text.length,
    )

    // 5) 텍스트 렌더링 --------------------------------
    val annotatedText = builder.toAnnotatedString()

    val lineHeight = defaultTextStyle.lineHeight

    Text(
        text = annotatedText,
        modifier = modifier,
        textAlign = textAlign,
        lineHeight = lineHeight,
    )
}

/**
 * Only color, size, family, weight and letter spacing are copied into the span. start..end must
 * lie within text, with start <= end.
 */
@Composable
fun applyStyle(
    builder: AnnotatedString.Builder,
    text: String,
    style: TextStyle,
    start: Int,
    end: Int,
) {
    val styleIndex = builder.pushStyle(
        SpanStyle(
            color = style.color,
            fontSize = style.fontSize,
            fontFamily = style.fontFamily,
            fontWeight = style.fontWeight,
            letterSpacing = style.letterSpacing,
        ),
    )

    try {
        val segment = text.substring(
            startIndex = start,
            endIndex = end,
        )

        builder.append(segment)
    } finally {
        builder.pop(styleIndex)
    }
}
