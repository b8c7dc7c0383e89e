package unnamed

import androidx.compose.ui.util.packFloats

interface ThemeTokens {
    val containerColor: Long

    val contentColor: Long

    val borderColor: Long

    val elevation: Float

    /**
     * Default size, packed from a width and height of 48
     */
    fun defaultSize(): Long = packFloats(48f, 48f)
}
