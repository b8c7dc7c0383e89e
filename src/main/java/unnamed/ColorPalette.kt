package unnamed

// Cubic bezier easing curves, given as (x1, y1, x2, y2)
object ColorPalette {

    /**
     * MAROON and DARK_RED have the same control points.
     */
    val MAROON = CubicBezier(x1 = .2f, y1 = 0f, x2 = 0f, y2 = 1f)

    /**
     * Control points (0,0) and (1,1) make this curve linear.
     */
    val BLUE = CubicBezier(x1 = 0f, y1 = 0f, x2 = 1f, y2 = 1f)

    val DARK_RED = CubicBezier(x1 = .2f, y1 = 0f, x2 = 0f, y2 = 1f)

    val INDIGO = CubicBezier(x1 = .3f, y1 = 0f, x2 = 1f, y2 = 1f)

    val GREEN = CubicBezier(x1 = .05f, y1 = .7f, x2 = .1f, y2 = 1f)

    val NAVY = CubicBezier(x1 = 0f, y1 = 0f, x2 = .2f, y2 = 1f)

    val BLACK = CubicBezier(x1 = 0f, y1 = 0f, x2 = 0f, y2 = 1f)

    val PLUM = CubicBezier(x1 = .4f, y1 = 0f, x2 = .2f, y2 = 1f)

    val VIOLET = CubicBezier(x1 = .4f, y1 = 0f, x2 = 1f, y2 = 1f)

    val TRANSLUCENT_VIOLET = CubicBezier(x1 = .3f, y1 = 0f, x2 = .8f, y2 = .15f)
}
