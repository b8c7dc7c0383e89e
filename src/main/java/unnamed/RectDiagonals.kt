/*
 * Works out the origin and side length for drawing diagonals in an int-array rect, using extension
 * properties that read its slots and compare its width with its height.
 */
package unnamed

import kotlin.math.min

// A rect is stored as [left, top, right, bottom, flipped flag].
object RectDiagonals {

    fun drawDiagonals(rect: IntArray, diagonals: Diagonals) {
        if (rect.isNotSquare) {
            // Flipped is checked first, so a flipped rect never gets the one-cell offset even when
            // tall. E.g. left 0, top 0, right 4, bottom 6, unflipped, is tall and not square, so
            // draw(0, 1, 4).
            when {
                rect.isFlipped -> diagonals.draw(rect.left, rect.top, rect.minDimension)
                rect.isTall -> diagonals.draw(rect.left, rect.top + 1, rect.minDimension)
                else -> diagonals.draw(rect.left + 1, rect.top, rect.minDimension)
            }
        } else diagonals.draw(rect.left, rect.top, rect.right - rect.left)
    }

    val IntArray.minDimension: Int
        get() = min(right - left, bottom - top)

    val IntArray.isNotSquare: Boolean
        get() = (bottom - top) != (right - left)

    val IntArray.asRect: IntArray
        get() = this

    /**
     * Any nonzero fifth slot counts as flipped; an array shorter than five elements throws here.
     */
    val IntArray.isFlipped: Boolean
        get() = this[4] != 0

    val IntArray.isTall: Boolean
        get() = (bottom - top) > (right - left)

    val IntArray.right: Int
        get() = this[2]

    val IntArray.bottom: Int
        get() = this[3]

    val IntArray.left: Int
        get() = this[0]

    val IntArray.top: Int
        get() = this[1]
}
