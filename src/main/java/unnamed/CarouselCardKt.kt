/*
 * Shows a paged carousel of title and subtitle cards that the user moves through only by tapping a
 * round arrow button. The whole carousel fades in and out with a Boolean entry transition supplied
 * by the caller. A local CarouselState, toggled on every tap, drives one updateTransition that
 * replays the text slide-up, the selected-indicator animation and the arrow slide. Each tap also
 * scrolls the pager one page forward, or calls onCarouselComplete when the last page is showing.
 * Cards are shifted and faded by their distance from the scroll position, and the arrow's slide
 * distance comes from the carousel width measured at layout.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The pager reads items[page], so a caller-supplied pagerState must report the same page count as
 * carouselCardProperties.items. With an empty list, no pages or indicators are drawn, and a tap
 * finds 0 < -1 false, so it calls onCarouselComplete.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalAnimationApi::class)
@Composable
fun CarouselCard(
    modifier: Modifier = Modifier,
    carouselCardProperties: CarouselCardProperties,
    isStartEntryTransition: Transition<Boolean>,
    onCarouselComplete: () -> Unit,
    pagerState: PagerState = rememberPagerState(
        pageCount = { carouselCardProperties.items.size }
    ),
) {

    val cardColor = MaterialTheme.colorScheme.primaryContainer
    val scope = rememberCoroutineScope()
    // Starts at IDLE and survives recomposition; only the arrow button's click handler writes it.
    var state by remember {
        mutableStateOf(CarouselState.IDLE)
    }
    // One transition keyed on CarouselState is shared by the card texts, the selected indicator
    // and the arrow, so a single tap animates all three together.
    val transition = updateTransition(
        targetState = state,
        label = "Carousel action click"
    )
    // Measured width of the carousel, used as the slide distance of the action arrow
    var boxWidth by remember { mutableStateOf(0.dp) }
    // Converts the measured pixel width to dp here and converts it back to pixels for the arrow's
    // slide offsets.
    val density = LocalDensity.current
    // Last visibility reported by the entry transition; gates the text animations
    var isVisible = false
    // The visible lambda receives the entry transition's target Boolean, records it into isVisible
    // as a side effect and returns it unchanged. The content fades over 400 ms linearly in both
    // directions.
    isStartEntryTransition.AnimatedVisibility(
        visible = {
            isVisible = it
            it
        },
        enter = fadeIn(tween(durationMillis = 400, easing = LinearEasing)),
        exit = fadeOut(tween(durationMillis = 400, easing = LinearEasing)),
    ) {
        Box(modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned {
                // Runs after every layout pass. For example, a 720 px wide box at density 2 stores
                // 360.dp.
                boxWidth = with(density) { it.size.width.toDp() }
            }
        ) {
            // Swiping is disabled, so pages change only through animateScrollToPage in the click
            // handler. The page index itself serves as the item key.
            HorizontalPager(
                state = pagerState,
                userScrollEnabled = false,
                key = { it }
            ) { page ->
                val item = carouselCardProperties.items[page]
                // The colours are inverted from the usual pairing: the card container uses
                // onPrimaryContainer and its text uses primaryContainer (cardColor).
                Card(
                    modifier = Modifier.graphicsLayer {
                        // For example, with currentPage 2 and fraction 0, page 1 gets offset 1,
                        // while page 2 gets offset 0 and is drawn in place. A fraction of 0.3
                        // gives page 2 an offset of 0.3 and page 3 an offset of -0.7.
                        val pageOffset = pagerState.offsetForPage(page)
                        translationX = size.width * pageOffset
                        // The alpha falls linearly with distance, so offset 0 is opaque, offset
                        // 0.3 gives alpha 0.7, and any page a full page away or more is invisible
                        // or below zero.
                        alpha = 1 - abs(pageOffset)
                    },
                    shape = RoundedCornerShape(Dimens.cardCornerRadius),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(Dimens.spacingLarge)
                    ) {
                        // Composes the title only while isVisible is true; when it is false,
                        // CustomTransform emits nothing.
                        transition.CustomTransform(
                            isVisible
                        ) {
                            Text(
                                text = item.title,
                                modifier = Modifier
                                    .align(Alignment.Start)
                                    .padding(vertical = Dimens.spacingSmall),
                                color = cardColor,
                                style = AppTypography.bodyMedium
                            )
                        }
                        // The subtitle uses the same transition as the title, so both slide up
                        // together on every state change.
                        transition.CustomTransform(
                            visible = isVisible
                        ) {
                            Text(
                                text = item.subtitle,
                                modifier = Modifier
                                    .align(Alignment.Start)
                                    .padding(vertical = Dimens.spacingSmall),
                                color = cardColor,
                                style = AppTypography.bodySmall
                            )
                        }
                    }
                }
            }
            // The indicator row and the action button sit at the bottom centre of the box, drawn
            // over the pager.
            Row(
                modifier = Modifier
                    .padding(Dimens.spacingLarge)
                    .wrapContentSize()
                    .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Row(modifier = Modifier.align(Alignment.CenterStart)) {
                        // One indicator is drawn per item, so the indicator count always equals
                        // the page count.
                        for (index in 0 until carouselCardProperties.items.size) {
                            // Padding comes before clip, so the spacing stays outside the circular
                            // clip. Clip comes before background, so the fill is cut to the shape.
                            var indicatorModifier: Modifier = Modifier
                                .padding(Dimens.indicatorSpacing)
                                .clip(CircleShape)
                            if (pagerState.currentPage == index) {
                                // The selected indicator is indicatorSelectedWidth wide but only
                                // indicatorSize high, so CircleShape rounds its short side fully
                                // and it reads as a pill.
                                indicatorModifier = indicatorModifier
                                    .width(Dimens.indicatorSelectedWidth)
                                    .height(Dimens.indicatorSize)
                                    .background(MaterialTheme.colorScheme.primaryContainer)
                                // Each target state gets its own content. For ACTION_CLICK, the
                                // modifier gains a 400 ms expandVertically enter and no exit;
                                // other states leave it as it is.
                                transition.AnimatedContent { targetState ->
                                    indicatorModifier = when (targetState) {
                                        CarouselState.ACTION_CLICK -> indicatorModifier.animateEnterExit(
                                            enter = expandVertically(
                                                tween(durationMillis = 400, easing = LinearOutSlowInEasing)
                                            ),
                                            exit = ExitTransition.None
                                        )

                                        else -> indicatorModifier
                                    }
                                }
                            } else {
                                // Unselected indicators are square, so the circle clip makes them
                                // round dots.
                                indicatorModifier = indicatorModifier
                                    .background(InactiveIndicatorColor)
                                    .size(Dimens.indicatorSize)
                            }
                            Box(modifier = indicatorModifier)
                        }
                    }
                    // The arrow button sits at the end of the row. Passing null indication means
                    // taps show no ripple.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable(
                                interactionSource = remember {
                                    MutableInteractionSource()
                                },
                                indication = null
                            ) {
                                // Toggles from the transition's settled state rather than from
                                // state. While an IDLE to ACTION_CLICK animation is still running,
                                // currentState is still IDLE, so a second quick tap keeps
                                // ACTION_CLICK instead of reverting. Otherwise, taps alternate
                                // ACTION_CLICK, IDLE, ACTION_CLICK.
                                state = if (transition.currentState == CarouselState.IDLE) {
                                    CarouselState.ACTION_CLICK
                                } else {
                                    CarouselState.IDLE
                                }
                                // With three items, pages 0 and 1 scroll forward. On page 2, the
                                // check 2 < 2 fails, so the callback runs instead.
                                if (pagerState.currentPage < carouselCardProperties.items.size - 1) {
                                    scope.launch {
                                        // animateScrollToPage suspends, so it runs in the
                                        // composition-bound scope and takes 400 ms.
                                        pagerState.animateScrollToPage(
                                            pagerState.currentPage + 1,
                                            animationSpec = tween(
                                                durationMillis = 400,
                                                easing = LinearOutSlowInEasing
                                            )
                                        )
                                    }
                                } else {
                                    // No scroll happens here, but the state toggle above has
                                    // already run for this tap.
                                    onCarouselComplete()
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // drawCircle defaults to half the smaller canvas side as its radius,
                        // centred, so the circle fills the actionButtonSize square in cardColor.
                        Canvas(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(Dimens.actionButtonSize)
                        ) {
                            drawCircle(color = cardColor)
                        }
                        var arrowModifier: Modifier = Modifier.align(Alignment.Center)
                        // Content targeting ACTION_CLICK slides the arrow in from one full
                        // carousel width to the left, and slides it out one width to the right
                        // when the state leaves ACTION_CLICK. For example, 360.dp at density 2
                        // starts the arrow at -720 px.
                        transition.AnimatedContent { targetState ->
                            arrowModifier = if (targetState == CarouselState.ACTION_CLICK) {
                                arrowModifier.animateEnterExit(
                                    enter = slideIn(
                                        tween(durationMillis = 400, easing = LinearOutSlowInEasing)
                                    ) { IntOffset(-with(density) { boxWidth.roundToPx() }, 0) },
                                    exit = slideOut(
                                        tween(durationMillis = 400, easing = FastOutLinearInEasing)
                                    ) { IntOffset(with(density) { boxWidth.roundToPx() }, 0) }
                                )
                            } else {
                                arrowModifier
                            }
                            // The tint uses onPrimaryContainer so the arrow contrasts with the
                            // primaryContainer circle behind it.
                            Icon(
                                painter = painterResource(id = R.drawable.arrow_right),
                                contentDescription = "arrow right",
                                modifier = arrowModifier,
                                tint = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Wraps AnimatedContent so that each new target state's content slides up from one full content
 * height below over 800 ms and fades in, while outgoing content gets no exit animation.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun <S> Transition<S>.CustomTransform(
    visible: Boolean,
    content: @Composable AnimatedContentScope.(targetState: S) -> Unit
) {
    // takeIf returns null when visible is false, so the let block is skipped and nothing is
    // composed.
    this.takeIf { visible }?.let { transition ->
        transition.AnimatedContent(
            transitionSpec = {
                ContentTransform(
                    targetContentEnter = slideIn(
                        animationSpec = tween(durationMillis = 800, easing = LinearEasing),
                        initialOffset = { fullSize -> IntOffset(0, fullSize.height) }
                    ) + fadeIn(),
                    initialContentExit = ExitTransition.None,
                )
            }
        ) { targetState ->
            content(targetState)
        }
    }
}

// Signed distance of the given page from the current scroll position, in pages
@OptIn(ExperimentalFoundationApi::class)
private fun PagerState.offsetForPage(page: Int): Float =
    currentPage - page + currentPageOffsetFraction
