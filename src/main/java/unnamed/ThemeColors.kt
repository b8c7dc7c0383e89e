/*
 * Theme color set whose five colors all come from defaultColor.
 */
package unnamed

val colors: ThemeColorSet = DefaultThemeColorSet(
    defaultColor(), defaultColor(), defaultColor(),
    defaultColor(), defaultColor(),
)
