/*
 * Renders a promotional banner as a themed Compose tile. ElriFenTileRow works out the banner's
 * theme, paints the tile background, may lay a full-size image behind the content, and passes the
 * title, subtitle, image and button text to getData. getData picks a five-colour set for the theme
 * and wraps each text with its line limit. ElriFen then lays out that ElriFenData as a close icon,
 * a centred title and subtitle, an optional centred image and a call-to-action row, and passes
 * taps on the two icons to the supplied callbacks.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner
import nl.elmeno.tmobile.my.service.elrifen.ThemeOptions

/**
 * Stateless layout of one tile: all it shows comes from data, and only the close icon and the
 * arrow icon react to taps; the button text beside the arrow is not clickable.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ElriFen(
    data: ElriFenData,
    onCloseTapped: () -> Unit,
    onButtonTapped: () -> Unit
) {
    Column(
        modifier = Modifier.padding(Dimens.tilePadding)
    ) {
        // The header row is forced to Dimens.tilePadding high and shifted down by Dimens.spacing,
        // so the close icon overlaps the title area instead of pushing it down; Arrangement.End
        // keeps the icon at the trailing edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .height(Dimens.tilePadding)
                .offset(y = Dimens.spacing),
            horizontalArrangement = Arrangement.End
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier.clickable { onCloseTapped() },
                colorFilter = ColorFilter.tint(data.colors.closeButtonColor)
            )
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is capped at its own maxLines (3 from getData) and ellipsized beyond that.
            Text(
                text = data.title.text.toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = Dimens.titleOffset),
                color = data.colors.titleColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = data.title.maxLines,
                style = AppTypography.headlineXS
            )
            // With no subtitle nothing is drawn here, so the title sits directly above the first
            // spacer.
            data.subtitle?.let { subtitle ->
                Text(
                    text = subtitle.text.toString(),
                    modifier = Modifier.fillMaxWidth(),
                    color = data.colors.subtitleColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = subtitle.maxLines,
                    style = AppTypography.bodySmallMedium
                )
            }
        }
        // This spacer and the one below share the leftover height equally (weight 1 each), so the
        // optional image stays centred between the header and the button row; with no image the
        // two spacers push the button row to the bottom.
        Spacer(modifier = Modifier.weight(1f, true))
        // Image
        data.image?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = Dimens.imageHorizontalPadding,
                        vertical = Dimens.imageVerticalPadding
                    ),
                horizontalArrangement = Arrangement.Center
            ) {
                GlideImage(
                    model = it,
                    contentDescription = ""
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f, true))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Takes the row's remaining width before the arrow, so long button text is cut to one
            // line with an ellipsis instead of pushing the arrow out; it is coloured with
            // subtitleColor.
            Text(
                text = data.ctaButtonText?.text.toString(),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = Dimens.spacing),
                color = data.colors.subtitleColor,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.buttonTextSMedium
            )
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier.clickable { onButtonTapped() }
            )
        }
    }
}

/**
 * Entry point for a PromotionalBanner: the theme decides the tile background here and, through
 * getData, the text colours and whether ElriFen draws the image inline or it is drawn full-size
 * behind the content.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ElriFenTileRow(
    banner: PromotionalBanner,
    windowTitle: String,
    onCloseTapped: () -> Unit,
    onButtonTapped: () -> Unit
) {
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    // The banner names its theme by the option's name; an absent or unknown name draws the default tile.
    val themeOption = ThemeOptions.values().firstOrNull { it.name == banner.themeOption } ?: ThemeOptions.DEFAULT_THEME_TILE
    // Only the default theme paints the bundled drawable, stretched over the rounded tile; every
    // other theme gets a plain rounded background colour, which the image themes then cover with
    // the banner image.
    val modifier = when (themeOption) {
        ThemeOptions.DEFAULT_THEME_TILE -> Modifier
            .clip(shape)
            .paint(
                painter = painterResource(R.drawable.elrifen_image),
                contentScale = ContentScale.FillBounds
            )
        else -> Modifier.background(
            color = colorResource(R.color.background),
            shape = shape
        )
    }

    AppTheme {
        Column(modifier = modifier) {
            Box {
                // Both image kinds are reduced to their raw value for Glide; any other or absent
                // source yields null.
                val image = when (val bannerImage = banner.image) {
                    is ImageSource -> bannerImage.value
                    is ImageUrl -> bannerImage.value
                    else -> {
                        null
                    }
                }

                // Because && binds tighter than ||, the non-null check applies only to the
                // light-text case; the dark-text case enters whenever that theme is chosen.
                if (image != null && themeOption == ThemeOptions.IMAGE_WITH_LIGHT_TEXT
                    || themeOption == ThemeOptions.IMAGE_WITH_DARK_TEXT
                ) {
                    // Drawn first in the Box, the image fills the tile and the ElriFen content
                    // is stacked on top of it.
                    GlideImage(
                        model = image,
                        contentDescription = "",
                        modifier = Modifier
                            .clip(shape)
                            .fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }

                // A blank banner title falls back to windowTitle and a non-blank one is used as
                // is; a blank content string becomes a null subtitle.
                val title = banner.title.takeIf { it.isNullOrBlank() }?.let { windowTitle } ?: banner.title
                val data = getData(
                    title = title,
                    subtitle = banner.content.takeIf { it.isNotBlank() },
                    options = themeOption,
                    image = image,
                    ctaButtonText = banner.ctaButtonText
                )
                ElriFen(
                    data = data,
                    onCloseTapped = onCloseTapped,
                    onButtonTapped = onButtonTapped
                )
            }
        }
    }
}

/**
 * Builds the ElriFenData for one theme; the when is an exhaustive expression over the four
 * ThemeOptions, so adding a theme needs a colour set here.
 */
@Composable
private fun getData(
    title: String,
    subtitle: CharSequence?,
    options: ThemeOptions,
    image: Any?,
    ctaButtonText: String,
): ElriFenData {
    val colors = when (options) {
        ThemeOptions.TILE_WITH_BACKGROUND_COLOR -> getTileWithBackgroundColor()
        ThemeOptions.IMAGE_WITH_DARK_TEXT -> getImageWithDarkText()
        ThemeOptions.IMAGE_WITH_LIGHT_TEXT -> getImageWithLightText()
        ThemeOptions.DEFAULT_THEME_TILE -> getDefaultTheme()
    }

    // Line limits are title 3, subtitle 2 and button text 1 (the button row also hard-codes
    // maxLines = 1).
    val textTitle = ElriFenData.Text(
        title, 3
    )
    val textSubtitle = subtitle?.let {
        ElriFenData.Text(
            it, 2
        )
    }
    // Image themes draw the image as the tile background instead
    val imageData =  image.takeIf {
        options == ThemeOptions.TILE_WITH_BACKGROUND_COLOR ||
                options == ThemeOptions.DEFAULT_THEME_TILE
    }
    val textCtaButtonText = ElriFenData.Text(
        ctaButtonText, 1
    )
    return ElriFenData(textTitle, textSubtitle, imageData, colors, textCtaButtonText)
}

@Composable
private fun getTileWithBackgroundColor(): ElriFenData.Colors {
    // The five colour slots are passed by position; ElriFen reads closeButtonColor, titleColor and
    // subtitleColor, so the argument order must match the ElriFenData.Colors constructor. This
    // theme fills four slots from R.color.white and the last from R.color.black.
    return ElriFenData.Colors(
        whiteText(),
        whiteText(),
        whiteText(),
        whiteText(),
        blackText()
    )
}

@Composable
private fun getImageWithDarkText(): ElriFenData.Colors {
    // The dark-text image theme puts black in the first four slots and white in the last, the same
    // values as getDefaultTheme.
    return ElriFenData.Colors(
        Color.Black,
        Color.Black,
        Color.Black,
        Color.Black,
        Color.White
    )
}

@Composable
private fun getImageWithLightText(): ElriFenData.Colors {
    // The light-text image theme is the inverse: white in the first four slots and black in the
    // last.
    return ElriFenData.Colors(
        Color.White,
        Color.White,
        Color.White,
        Color.White,
        Color.Black
    )
}

@Composable
private fun getDefaultTheme(): ElriFenData.Colors {
    return ElriFenData.Colors(
        Color.Black,
        Color.Black,
        Color.Black,
        Color.Black,
        Color.White
    )
}

@Composable
private fun whiteText() = colorResource(R.color.white)

@Composable
private fun blackText() = colorResource(R.color.black)
