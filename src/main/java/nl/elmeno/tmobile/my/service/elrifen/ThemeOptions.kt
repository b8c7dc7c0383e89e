package nl.elmeno.tmobile.my.service.elrifen

/** How a banner tile is drawn: the default theme, a coloured background, or an image with dark or light text. */
enum class ThemeOptions {
    DEFAULT_THEME_TILE,
    TILE_WITH_BACKGROUND_COLOR,
    IMAGE_WITH_DARK_TEXT,
    IMAGE_WITH_LIGHT_TEXT,
}
