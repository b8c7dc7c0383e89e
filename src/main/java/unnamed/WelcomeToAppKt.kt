/*
 * Shows a welcome screen with an animated logo, an optional title and subtitle, and up to two
 * buttons, and holds back each button's action until the logo animation has played back to its
 * start. WelcomeToApp owns two pieces of state: a flag, which it passes to AddLogoOnTop as
 * showLogo, and the action waiting to run. The logo plays forward once when the screen first
 * appears. A button click sets the flag, which swaps the forward play for a reverse one. When
 * progress falls back near zero, AddLogoOnTop calls its completion callback, and that callback
 * runs and clears the stored action.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlin.math.roundToInt

/**
 * Drives one Lottie animatable through a forward or a reverse play of frames 0 to 68, chosen by
 * showLogo, and reports completion through onLogoAnimationComplete; that callback can fire more
 * than once per play, so the caller has to tolerate repeated calls.
 */
@Composable
internal fun AddLogoOnTop(
    showLogo: MutableState<Boolean> = remember { mutableStateOf(false) },
    onLogoAnimationComplete: () -> Unit
) {

    val animationController = rememberLottieAnimatable()

    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.logo_animation)
    )

    // Keyed on progress, so the effect restarts and checks the threshold again whenever the
    // animatable's progress changes.
    LaunchedEffect(
        animationController.progress
    ){
        // Rounds to two decimals before comparing: a progress of 0.094 becomes 0.09 and passes the
        // check, while 0.104 becomes 0.1 and does not.
        val roundedProgress = (animationController.progress * 100).roundToInt() / 100.0
        // Reports completion while playing once the progress is back near the start
        if(
            animationController.isPlaying &&
            roundedProgress < 0.1
        ){
            // The condition also holds during the first frames of the forward play, which starts
            // at progress zero; WelcomeToApp has no stored action at that point, so the call does
            // nothing then.
            onLogoAnimationComplete()
        }
    }

    // The forward and reverse effects sit in separate branches, so flipping showLogo to true drops
    // the forward effect from composition, which cancels its coroutine, and starts the reverse
    // one.
    if(!showLogo.value){

        // Keyed on composition, which is null until the raw resource loads, so the effect runs
        // again once the loaded composition arrives.
        LaunchedEffect(
            key1 = composition
        ){

            animationController.animate(
                composition = composition,
                iterations = 1,
                speed = 1f,
                clipSpec = LottieClipSpec.Frame(0, 68)
            )

        }

    }

    if(showLogo.value){

        // Plays the same clip backwards
        LaunchedEffect(key1 = composition) {

            // A negative speed runs the clip from frame 68 down to frame 0 at 1.6 times the
            // forward rate; progress falling toward zero is what the progress effect above reports
            // as completion.
            animationController.animate(
                composition = composition,
                iterations = 1,
                speed = -1.6f,
                clipSpec = LottieClipSpec.Frame(0, 68)
            )

        }

    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.logoTopPadding)
    ) {

        val GifModifier = Modifier
            .height(Dimens.logoHeight)
            .width(Dimens.logoWidth)

        // Draws the composition at the animatable's current progress
        LottieAnimation(
            composition = composition,
            progress = animationController.progress,
            modifier     = GifModifier
        )


    }

}

/**
 * Title and subtitle appear only when non-null and non-empty, each button appears only when its
 * text is non-null, and a click does nothing unless the matching handler is non-null.
 */
@Composable
fun WelcomeToApp(
    title: String? = null,
    subtitle: String? = null,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null
) {

    AppTheme {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painter = painterResource(R.drawable.welcome_background),
                    contentScale = ContentScale.Crop
                )
                .verticalScroll(rememberScrollState())
        ) {

            // Passed to AddLogoOnTop as showLogo; it starts false so the logo plays forward on
            // entry, and the code here only ever sets it to true.
            val showSecondary = remember { mutableStateOf(false) }

            // Holds the clicked handler until the reverse logo animation has run back to its
            // start.
            var pendingAction by remember { mutableStateOf<(() -> Unit)?>(null) }

            Column {

                // The callback reads and clears pendingAction before invoking it, so repeated
                // completion calls run a stored handler only once.
                AddLogoOnTop(
                    showLogo = showSecondary,
                    onLogoAnimationComplete = {
                        val action = pendingAction
                        pendingAction = null
                        action?.invoke()
                    }
                )

                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(
                                start = Dimens.textHorizontalPadding,
                                top = Dimens.titleTopPadding,
                                end = Dimens.textHorizontalPadding
                            ),
                        style = MaterialTheme.typography.headlineMedium.copy(
                            color = AppTheme.colors.primary,
                            textAlign = TextAlign.Center
                        )
                    )
                }

                if (!subtitle.isNullOrEmpty()) {
                    Text(
                        text = subtitle,
                        modifier = Modifier
                            .padding(
                                start = Dimens.textHorizontalPadding,
                                top = Dimens.textHorizontalPadding,
                                end = Dimens.textHorizontalPadding
                            ),
                        style = MaterialTheme.typography.bodyLarge.copy(
                            color = AppTheme.colors.primary,
                            textAlign = TextAlign.Center
                        )
                    )
                }

            }

            Spacer(modifier = Modifier.weight(1f))

            Column(
                modifier = Modifier.fillMaxWidth()
            ) {

                primaryButtonText?.let {
                    // The primary button has a fixed height from Dimens, a theme primary
                    // background and onPrimary text.
                    ButtonComponent(
                        buttonProp = AppButtonProperties(
                            buttonText = primaryButtonText,
                            textStyle = buttonTextStyle().copy(color = AppTheme.colors.onPrimary),
                            modifier = Modifier
                                .padding(
                                    start = Dimens.buttonHorizontalPadding,
                                    end = Dimens.buttonHorizontalPadding
                                )
                                .height(Dimens.buttonHeight)
                                .fillMaxWidth(),
                            isEnabled = true,
                            buttonBackground = AppTheme.colors.primary
                        ),
                        onClick = {
                            onPrimaryClick?.let {
                                // Setting the flag starts the reverse logo animation; the handler
                                // is stored in pendingAction and deferred rather than called here.
                                showSecondary.value = true
                                pendingAction = onPrimaryClick
                            }
                        }
                    )
                }

                secondaryButtonText?.let {
                    // The secondary button is drawn as underlined primary-coloured text on a
                    // transparent background, with extra spacing above and below it.
                    ButtonComponent(
                        buttonProp = AppButtonProperties(
                            buttonText = secondaryButtonText,
                            textStyle = buttonTextStyle().copy(
                                color = AppTheme.colors.primary,
                                textDecoration = TextDecoration.Underline
                            ),
                            modifier = Modifier
                                .padding(
                                    start = Dimens.buttonHorizontalPadding,
                                    top = Dimens.buttonSpacing,
                                    end = Dimens.buttonHorizontalPadding,
                                    bottom = Dimens.buttonBottomPadding
                                )
                                .fillMaxWidth(),
                            isEnabled = true,
                            buttonBackground = Color.Transparent
                        ),
                        onClick = {
                            onSecondaryClick?.let {
                                showSecondary.value = true
                                // Uses the same deferral as the primary button; if both buttons
                                // are clicked before the reverse play ends, the handler stored
                                // last is the one that runs.
                                pendingAction = onSecondaryClick
                            }
                        }
                    )
                }

            }

        }

    }

}
