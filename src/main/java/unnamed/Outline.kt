/*
 * Describes a shape as one of three outlines: a plain rect, a round rect or an arbitrary path.
 * Each kind's equality and hash rest only on the shape it holds.
 */
package unnamed

sealed class Outline {

    class RectOutline(
        val rect: Rect
    ) : Outline() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RectOutline) return false
            if (rect != other.rect) return false
            return true
        }

        override fun hashCode(): Int = rect.hashCode()
    }

    class RoundRectOutline(
        val roundRect: RoundRect
    ) : Outline() {

        // A path is only built for round rects that are not simple rects
        val path: Path2? = if (RoundRects.isSimpleRect(roundRect)) {
            null
        } else {
            // The path is built once, when the outline is constructed, so every read of path
            // returns the same object. For simple rects it stays null.
            PathFactory.create().also { it.addRoundRect(roundRect) }
        }

        /**
         * Compares only roundRect. The path is derived from it, so equal round rects give
         * equivalent paths.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoundRectOutline) return false
            if (roundRect != other.roundRect) return false
            return true
        }

        override fun hashCode(): Int = roundRect.hashCode()
    }

    class PathOutline(
        var path: Path2
    ) : Outline() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PathOutline) return false
            if (path != other.path) return false
            return true
        }

        override fun hashCode(): Int = path.hashCode()
    }
}
