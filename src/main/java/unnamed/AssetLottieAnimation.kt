package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/** Plays the Lottie file [assetName] from the app's assets in a loop, [size] high and wide. */
@Composable
fun AssetLottieAnimation(assetName: String, size: Dp) {
    val composition = rememberLottieComposition(LottieCompositionSpec.Asset(assetName))
    LottieAnimation(
        composition = composition.value,
        iterations = LottieConstants.IterateForever,
        modifier = Modifier.size(size)
    )
}
