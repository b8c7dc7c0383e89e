package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * An interface for reporting the size of a given layout.
 */
interface LayoutSizeProvider {

    /**
     * @return size of the layout
     */
    fun getSize(): Long

    /**
     * @return the density value of this layout.
     */
    val density: Density

    /**
     * @return the layout direction of this layout
     */
    val layoutDirection: LayoutDirection
}
