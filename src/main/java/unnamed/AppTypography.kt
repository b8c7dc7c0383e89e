/*
 * Defines the app's Compose text styles on top of two font families: a display family with only a
 * Medium face and a body family with Normal and Medium faces. The private styles exist only to
 * fill the Material 3 Typography in typeScale, with display and headline slots drawn from the
 * display family and body and label slots from the body family. Styles that fall outside that
 * scale are exposed as getters, and each read of a getter builds a new TextStyle. Most of these
 * getters are @Composable, so they can only be read from composable code.
 */
package unnamed

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTypography {
    /**
     * Compose chooses the file whose weight matches the style's fontWeight, so Normal and Medium
     * styles each resolve to their own resource. Any other weight is resolved from these two faces
     * by Compose's font matching.
     */
    val bodyFontFamily = FontFamily(
        Font(R.font.body_medium, FontWeight.Medium),
        Font(R.font.body_regular, FontWeight.Normal)
    )
    /**
     * Only a Medium face exists, and every style built on this family asks for FontWeight.Medium.
     */
    val displayFontFamily = FontFamily(
        Font(R.font.display_medium, FontWeight.Medium)
    )

    /**
     * Letter spacing is negative and given in sp, not em. Here -1.8 / 72 gives -0.025 em, while
     * display20 below uses -0.3 / 20, which gives -0.015 em, so the ratio is not fixed across
     * sizes.
     */
    private val display72 = TextStyle(
        fontFamily = displayFontFamily,
        fontSize = 72.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = (-1.8).sp,
        lineHeight = 74.sp
    )
    private val display56 = TextStyle(
        fontFamily = displayFontFamily,
        fontSize = 56.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = (-1.5).sp,
        lineHeight = 64.sp
    )
    private val display48 = TextStyle(
        fontFamily = displayFontFamily,
        fontSize = 48.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = (-1.35).sp,
        lineHeight = 52.sp
    )
    private val display32 = TextStyle(
        fontFamily = displayFontFamily,
        fontSize = 32.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = (-0.9).sp,
        lineHeight = 36.sp
    )
    private val display24 = TextStyle(
        fontFamily = displayFontFamily,
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = (-0.6).sp,
        lineHeight = 32.sp
    )
    private val display20 = TextStyle(
        fontFamily = displayFontFamily,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = (-0.3).sp,
        lineHeight = 28.sp
    )

    /**
     * Body styles leave letterSpacing unset, so they keep TextStyle's default.
     */
    private val body18 = TextStyle(
        fontFamily = bodyFontFamily,
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 26.sp
    )

    private val body16 = TextStyle(
        fontFamily = bodyFontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp
    )

    private val body14 = TextStyle(
        fontFamily = bodyFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 22.sp
    )

    private val body11 = TextStyle(
        fontFamily = bodyFontFamily,
        fontSize = 11.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 16.sp
    )

    /**
     * Typography slots that are not passed here, such as titleLarge or labelLarge, keep the
     * Material 3 defaults and do not use these font families.
     */
    val typeScale = Typography(
        displayLarge = display72,
        displayMedium = display56,
        displaySmall = display48,
        headlineLarge = display32,
        headlineMedium = display24,
        headlineSmall = display20,
        bodyLarge = body18,
        bodyMedium = body16,
        bodySmall = body14,
        labelSmall = body11
    )

    @get:Composable
    val bodyLargeMedium
        get() = TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 26.sp
        )

    @get:Composable
    val bodyMediumMedium
        get() = TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp
        )


    val bodyMedium
        get() = TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp
        )

    /**
     * Matches body14 apart from the added 0.15 sp letter spacing, and it can also be read outside
     * composition.
     */
    val bodySmallSpaced
        get() = TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 22.sp,
            letterSpacing = 0.15.sp,
        )

    @get:Composable
    val bodySmallMedium
        get() = TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 22.sp
        )

    @get:Composable
    val bodyXL
        get() = TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 28.sp
        )

    /**
     * Uses the same 18 sp size as body18 but a 24 sp line height instead of 26.
     */
    @get:Composable
    val buttonTextL
        get() = TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp
        )

    @get:Composable
    val buttonTextM
        get() = TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp
        )

    /**
     * Pairs a 14 sp size with a 16 sp line height, which leaves less vertical room than body14's
     * 22 sp.
     */
    @get:Composable
    val buttonTextS
        get() = TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 16.sp
        )

    @get:Composable
    val buttonTextSMedium
        get() = TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp
        )

    //Display
    @get:Composable
    val displayXS
        get() = TextStyle(
            fontFamily = displayFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 40.sp,
            letterSpacing = (-1.2).sp,
            lineHeight = 44.sp
        )

    val displayS
        get() = TextStyle(
            fontFamily = displayFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 36.sp,
            letterSpacing = (-1.05).sp,
            lineHeight = 40.sp
        )

    //HeadLine
    @get:Composable
    val headlineXS
        get() = TextStyle(
            fontFamily = displayFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 18.sp,
            letterSpacing = (-0.15).sp,
            lineHeight = 26.sp
        )

    // Footnote
    @get:Composable
    val footNoteSRegular
        get() = TextStyle(
            fontFamily = bodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 18.sp
        )

    /**
     * Uses the same 11 sp size as labelSmall but a 17 sp line height instead of 16.
     */
    @get:Composable
    val footNoteXSRegular
        get() = TextStyle(
            fontFamily = bodyFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 11.sp,
            lineHeight = 17.sp
        )
}
