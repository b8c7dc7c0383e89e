/*
 * Adds to FontResolver a way to build a Typeface from a weight, a style and a synthesis value.
 */
package unnamed

import android.graphics.Typeface

internal interface TypefaceFactory : FontResolver {
    fun createTypeface(fontWeight: FontWeight, fontStyle: Int, synthesis: Int): Typeface?
}
