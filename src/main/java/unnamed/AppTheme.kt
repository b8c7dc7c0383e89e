/*
 * Defines the light and dark colour palettes of the Compose screens and the theme that provides
 * them: AppTheme picks a palette, builds a Material colour scheme from four of its colours, and
 * provides both the palette, through LocalAppColors, and MaterialTheme to the content. Screens
 * then read colours and text styles through the AppTheme object, whose Styles map roles onto
 * AppTypography's type scale.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * The colours of the app's Compose screens, read through [LocalAppColors] or [AppTheme.colors].
 */
@Immutable
data class AppColorPalette(
    val primary: Color,
    val onPrimary: Color,
    val accent: Color,
    val background: Color,
    val surface: Color,
    val foreground: Color,
    val textColor: Color,
    val secondaryText: Color,
    val divider: Color,
    val highlight: Color,
    val highlightText: Color,
    val link: Color,
    val notification: Color,
    val lowData: Color,
    val scrim: Color,
    val sheetBackground: Color,
    val cardBackground: Color,
    val selectedBackground: Color,
    val outgoingBubbleBackground: Color,
    val buttonBackground: Color,
    val blue: Color,
    val avatarBackground: Color,
    val fabBackground: Color,
) {
    /**
     * Each alias re-reads one base field, so changing textColor, secondaryText, foreground or
     * buttonBackground changes every alias that points to it.
     */
    val textPrimary get() = textColor
    val primaryText get() = textColor
    val bodyText get() = textColor
    val titleText get() = textColor
    val headerText get() = textColor
    val headerContent get() = textColor
    val contentColor get() = textColor
    val dialogContent get() = textColor
    val subtitleColor get() = secondaryText
    val timestamp get() = secondaryText
    val timestampText get() = secondaryText
    val iconColor get() = foreground
    val iconTint get() = foreground
    val navigationIconColor get() = foreground
    val buttonColor get() = buttonBackground
}

/**
 * One brand colour shared by primary, accent, highlight, link, outgoing bubbles, buttons and the
 * FAB; the dark palette keeps all of these.
 */
private val Magenta = Color(0xFFE20074)

val LightAppColors = AppColorPalette(
    primary = Magenta,
    onPrimary = Color.White,
    accent = Magenta,
    background = Color(0xFFF2F2F2),
    surface = Color.White,
    foreground = Color.Black,
    textColor = Color.Black,
    secondaryText = Color(0xFF6A6A6A),
    divider = Color(0xFFDCDCDC),
    highlight = Magenta,
    highlightText = Color.White,
    link = Magenta,
    notification = Color(0xFFD90000),
    lowData = Color(0xFFFFA300),
    scrim = Color(0x99000000),
    sheetBackground = Color.White,
    cardBackground = Color.White,
    selectedBackground = Color(0xFFFBE5F1),
    outgoingBubbleBackground = Magenta,
    buttonBackground = Magenta,
    blue = Color(0xFF1E88E5),
    avatarBackground = Color(0xFFFBE5F1),
    fabBackground = Magenta,
)

/**
 * Copies the light palette and overrides nine fields; everything else, such as primary,
 * notification and scrim, keeps the light value.
 */
val DarkAppColors = LightAppColors.copy(
    background = Color.Black,
    surface = Color(0xFF1F1F1F),
    foreground = Color.White,
    textColor = Color.White,
    secondaryText = Color(0xFFB0B0B0),
    divider = Color(0xFF3A3A3A),
    sheetBackground = Color(0xFF1F1F1F),
    cardBackground = Color(0xFF1F1F1F),
    selectedBackground = Color(0xFF4A1032),
)

/**
 * The default applies to content outside any AppTheme, which therefore sees the light palette;
 * being static, a change of palette recomposes the whole provided content rather than only its
 * readers.
 */
val LocalAppColors = staticCompositionLocalOf { LightAppColors }

/**
 * The app's Compose theme: its colours, the Material colour scheme and the type scale of
 * [AppTypography]; dark when asked for, else following the system.
 */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (darkTheme) DarkAppColors else LightAppColors
    // Only primary, onPrimary, background and surface come from the palette; the other Material
    // roles keep the library's light or dark defaults.
    val colorScheme = if (darkTheme) {
        darkColorScheme(primary = colors.primary, onPrimary = colors.onPrimary, background = colors.background, surface = colors.surface)
    } else {
        lightColorScheme(primary = colors.primary, onPrimary = colors.onPrimary, background = colors.background, surface = colors.surface)
    }
    // The palette is provided around MaterialTheme so the content sees both the app colours and
    // the matching Material scheme.
    CompositionLocalProvider(LocalAppColors provides colors) {
        MaterialTheme(colorScheme = colorScheme, typography = AppTypography.typeScale, content = content)
    }
}

/**
 * Shares its name with the composable function above: a call such as AppTheme { } reaches the
 * function, a member access such as AppTheme.colors reaches this object.
 */
object AppTheme {
    /** The theme outside composition, for views styled from its text styles. */
    fun current(): AppTheme = this

    /**
     * Resolves through Styles.titleStyle to title, that is the type scale's headlineSmall.
     */
    fun titleStyle(): TextStyle = Styles.titleStyle

    val colors: AppColorPalette
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme

    val typography: Styles
        @Composable @ReadOnlyComposable get() = Styles

    /** The text styles the screens read by role. */
    object Styles {
        /**
         * These are getters, so each read fetches the style from AppTypography again instead of
         * keeping a copy.
         */
        val body: TextStyle get() = AppTypography.typeScale.bodyMedium
        val bodyStyle: TextStyle get() = body
        val bodyMedium: TextStyle get() = body
        val subtitle: TextStyle get() = AppTypography.typeScale.bodySmall
        val title: TextStyle get() = AppTypography.typeScale.headlineSmall
        val titleStyle: TextStyle get() = title
        val header: TextStyle get() = title
        val headerTitle: TextStyle get() = title
        val titleLarge: TextStyle get() = AppTypography.typeScale.headlineMedium
        val link: TextStyle get() = AppTypography.bodyMedium
        val linkSecondary: TextStyle get() = AppTypography.typeScale.bodySmall
    }
}

// Other names the files use for the theme and its colours.
typealias Theme = AppTheme
val LocalCustomColors get() = LocalAppColors

object ThemeColors {
    /**
     * The status bar colour of the context's theme.
     */
    fun statusBarColor(context: Context): Int {
        // With resolveRefs true a reference in the theme is followed to its final value; if the
        // theme lacks the attribute, data keeps TypedValue's initial 0.
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.statusBarColor, value, true)
        return value.data
    }
}
