/*
 * Plays a Lottie progress animation picked by the properties, clipped to a frame range and looped
 * as configured.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun Infinity(modifier: Modifier = Modifier, infinityProperties: InfinityProperties) {

    // Only big selects the large resource; every other case loads progress_small.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(if (infinityProperties.big) R.raw.progress_big else if (infinityProperties.small) R.raw.progress_small else R.raw.progress_small)
    )
    // Frames run from 1 to frameCount at the given speed; a null iteration count becomes
    // Integer.MAX_VALUE, which Lottie treats as repeating forever.
    val progress by animateLottieCompositionAsState(
        composition,
        clipSpec = LottieClipSpec.Frame(min = 1, max = infinityProperties.frameCount),
        speed = infinityProperties.speed,
        iterations = infinityProperties.iterations ?: Integer.MAX_VALUE
    )
    LottieAnimation(composition, progress, modifier)
}
