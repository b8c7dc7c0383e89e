/*
 * Builds, for a given lu0, a pair of functions through p29.a: one turns a tt0 into a four-field tj
 * via ew0.a.t(), the other rebuilds a tt0 from tj fields bounded by cn6.j, then applies m with
 * that lu0.
 */
package unnamed

internal val ColorVectorConverter: (lu0) -> tp8<tt0, tj> = { colorSpace: lu0 ->
    p29.a(
        { color: tt0 ->
            val colorInSpace = color.m(ew0.a.t())
            // The vector holds the alpha first, followed by the three colour components.
            tj(
                colorInSpace.k(),
                colorInSpace.h(),
                colorInSpace.i(),
                colorInSpace.j()
            )
        },
        { vector: tj ->
            yt0.a(
                cn6.j(vector.g(), 0f, 1f),
                cn6.j(vector.h(), -0.5f, 0.5f),
                cn6.j(vector.i(), -0.5f, 0.5f),
                cn6.j(vector.f(), 0f, 1f),
                ew0.a.t()
            ).m(colorSpace)
        }
    )
}

/**
 * The receiver is ignored, and the same shared ColorVectorConverter lambda is returned every time.
 */
val tt0.a.VectorConverter: (lu0) -> tp8<tt0, tj>
    get() = ColorVectorConverter
