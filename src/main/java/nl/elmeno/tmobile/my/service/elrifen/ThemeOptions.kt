package nl.elmeno.tmobile.my.service.elrifen

/**
 * How a banner tile is drawn: the default tile, a plain coloured tile, or its image behind light or
 * dark text.
 */
enum class ThemeOptions {
    DEFAULT_THEME_TILE,
    TILE_WITH_BACKGROUND_COLOR,
    IMAGE_WITH_LIGHT_TEXT,
    IMAGE_WITH_DARK_TEXT
}
