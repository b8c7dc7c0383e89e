package unnamed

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
    val density: zp1

    /**
     * @return the layout direction of this layout
     */
    val layoutDirection: a84
}
