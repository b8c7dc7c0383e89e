/*
 * Draws the welcome flow: an animation on top, a pager whose pages each show a video, title and
 * text, and a button below. The pager state is the one place that holds the current page, and the
 * button reads it to move on or to finish.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.launch

/** The media of the welcome pages (res/raw). */
object RawResources {
    const val warm_welcome_1 = R.raw.warm_welcome_1
    const val warm_welcome_2 = R.raw.warm_welcome_2
    const val warm_welcome_3 = R.raw.warm_welcome_3
}

/** The animations of the welcome screen (Lottie files in res/raw). */
object AnimationResources {
    const val warm_welcome = R.raw.warm_welcome
}

/** One welcome page: its title, its text and the address of its video. */
data class WarmWelcomePage(val title: String, val text: String, val videoUrl: String)

/**
 * The welcome pages, swiped one by one under the [animation]; the button goes to the next page and,
 * on the last, runs [onContinueClicked].
 */
@Composable
fun WarmWelcomeScreen(
    modifier: Modifier = Modifier,
    animation: Int,
    pages: List<WarmWelcomePage>,
    onContinueClicked: () -> Unit
) {
    /**
     * The page count is read through a lambda, so the pager follows the size of the current pages
     * list.
     */
    val pagerState = rememberPagerState(pageCount = { pages.size })
    /**
     * animateScrollToPage suspends, so the click handler needs a scope tied to this composition.
     */
    val scope = rememberCoroutineScope()
    /**
     * composition.value stays null while the file loads, and LottieAnimation draws nothing until
     * then.
     */
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(animation))
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        LottieAnimation(composition = composition.value, modifier = Modifier.fillMaxWidth().height(48.dp))
        // weight(1f) gives the pager the height left over after the 48 dp animation and the
        // button.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { index ->
            val page = pages[index]
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Keyed on page, so a different page object at this index gets its own url state
                // instead of keeping the previous one.
                VideoPlayer(Modifier.weight(1f), videoUrl = remember(page) { mutableStateOf(page.videoUrl) }) {}
                Text(text = page.title)
                Text(text = page.text)
            }
        }
        // With three pages, currentPage 0 or 1 scrolls to the next page and 2 calls
        // onContinueClicked. With no pages, 0 >= -1 calls it at once.
        Button(
            modifier = Modifier.padding(24.dp),
            onClick = {
                if (pagerState.currentPage >= pages.size - 1) onContinueClicked()
                else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
            }
        ) {
            Text(text = stringResource(R.string.warm_welcome_continue))
        }
    }
}
