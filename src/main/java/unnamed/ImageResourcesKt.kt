/*
 * Loads a drawable resource with no theme and wraps its Android Bitmap as an ImageBitmap.
 */
package unnamed

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

fun ImageBitmap.Companion.imageBitmapResource(
    res: Resources,
    id: Int,
): ImageBitmap {
    // Any drawable that is not a BitmapDrawable makes this cast throw ClassCastException.
    val drawable = res.getDrawable(id, null) as BitmapDrawable
    return drawable.bitmap.asImageBitmap()
}
