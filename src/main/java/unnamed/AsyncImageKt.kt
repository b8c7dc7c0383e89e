package unnamed

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource

/**
 * Sets an animated color filter on the painter while [predicate] holds for the current result.
 * The filter is cleared once the transition has finished or the predicate does not hold.
 */
@Composable
@SuppressLint("ComposableNaming")
private fun <R : Any> AsyncImagePainterState<R>.renderWhen(
    predicate: (ImageResult) -> Boolean,
    transparency: Int
) {
    // Read once so the predicate and the fade transition both see the same result.
    val imageResult = result
    // Starts null so the filter is cleared whenever the predicate fails or the transition has
    // finished.
    var colorFilter: ColorFilter? = null
    if (predicate(imageResult)) {
        // Remembered only while the predicate holds; the same matrix is changed in place on each
        // recomposition.
        val matrix = remember { ColorMatrix() }
        val transition = updateFadeInTransition(imageResult, transparency)
        if (!transition.isFinished) {
            // adjust the matrix to the current state of the transition
            matrix.updateAlpha(transition.alpha)
            matrix.updateBrightness(transition.brightness)
            matrix.updateSaturation(transition.saturation)
            colorFilter = ColorFilter.colorMatrix(matrix)
        }
    }
    // Assigned on every recomposition, so no filter stays on after the transition ends.
    this.colorFilter = colorFilter
}

/**
 * Remembers an [AsyncImagePainterState] for [loader] and updates it with [model].
 */
@Composable
fun <R : Any> rememberAsyncImage(
    loader: Downloader<R>,
    model: R?,
    shouldRefetchOnSizeChange: SizeLimitPolicy,
    preferMemoryCacheOverSize: Boolean = false,
    transparencyOnMemoryCache: Int = 1000,
    requestFixedSize: Int = 0,
): AsyncImagePainterState<R> {
    val kiStateCoroutineScope = rememberCoroutineScope()
    // Keyed on loader and scope, so a different loader gets a new state.
    return remember(loader, kiStateCoroutineScope) {
        AsyncImagePainterState(loader, kiStateCoroutineScope)
    }.apply {
        // Model and policy are set on every recomposition rather than fixed inside remember.
        this.model = model
        this.shouldRefetchOnSizeChange = shouldRefetchOnSizeChange
        // The fade applies only to successful loads that did not come from the memory cache, and
        // only when preferMemoryCacheOverSize is set.
        renderWhen(
            predicate = { preferMemoryCacheOverSize && it is ImageResult.Success && it.dataSource != DataSource.MEMORY },
            transparency = transparencyOnMemoryCache
        )
        applyRequestSize(requestFixedSize)
    }
}

/**
 * Uses the [size] drawable resource in inspection mode when it is set,
 * otherwise the painter of the current result.
 */
@Composable
@SuppressLint("ComposableNaming")
private fun <R : Any> AsyncImagePainterState<R>.applyRequestSize(size: Int = 0) {
    // A non-zero resource id is used only in previews; 0 means none is given.
    fixedSize = if (LocalInspectionMode.current && size != 0) {
        painterResource(size)
    } else {
        // Recomputed only when result changes; results other than the three states map to
        // NoopMeasurer.
        remember(result) {
            when (val current = result) {
                is ImageResult.Success -> current.painter
                is ImageResult.Error -> current.painter
                is ImageResult.Loading -> current.painter
                else -> null
            }
        } ?: NoopMeasurer
    }
}
