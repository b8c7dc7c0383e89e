/*
 * Draws an option sheet from a nullable OptionBottomSheet receiver inside a padded column on a
 * MaterialSurface. The sheet holds a full-width image with a close icon over its top end, then the
 * title, the subtitle and two full-width buttons. All three controls set the sheet's shared
 * isVisible state to false. The first button then reports SyncState.Idle through onAction and the
 * second reports SyncState.Syncing, while the close icon reports nothing. When the receiver is
 * null, only the empty padded column is drawn.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

@Composable
fun OptionBottomSheet?.SamenOptionBottomSheet() {
    MaterialSurface {
        // The horizontal padding and the spacing between children apply whether or not a sheet
        // model is present.
        Column(
            modifier = Modifier.padding(
                start = Dimens.paddingHorizontal,
                top = Dimens.spacing,
                end = Dimens.paddingHorizontal,
                bottom = Dimens.paddingBottom

            ),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            // Nothing is shown without a sheet model
            this@SamenOptionBottomSheet?.run {
                // The close icon is aligned to the top end of this box and then moved right by
                // Dimens.spacingLarge, so it sits past the box's end edge.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // ContentScale.Fit scales the image to the box width while keeping its aspect
                    // ratio.
                    Image(
                        painter = painterResource(icon),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        contentScale = ContentScale.Fit
                    )
                    //For dismissing button
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = "Close",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = Dimens.spacingLarge)
                            .clickable {
                                // Closing through the icon only hides the sheet; onAction is not
                                // called, so the caller gets neither sync state.
                                isVisible.value = false
                            }
                    )
                }
                Text(
                    text = title,
                    textAlign = TextAlign.Left,
                    style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.onSurface),
                )

                // Unlike title, subtitle goes through textToString before it is shown.
                Text(
                    text = textToString(subtitle),
                    style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
                )

                // The sheet is hidden before onAction runs, so the callback sees isVisible already
                // false.
                Button(
                    onClick = {
                        isVisible.value = false
                        onAction(SyncState.Idle)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimens.buttonHeight),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = LocalAppColors.current.buttonBackground
                    ),
                    contentPadding = PaddingValues(Dimens.buttonPadding)
                ) {
                    // The text uses the theme's onPrimary color, while the button container takes
                    // its color from LocalAppColors rather than the theme.
                    Text(
                        text = optionA,
                        style = buttonTextStyle().copy(color = MaterialTheme.colorScheme.onPrimary),
                    )
                }
                // Uses the same hide-then-report order as the first button, but reports
                // SyncState.Syncing.
                Button(
                    onClick = {
                        isVisible.value = false
                        onAction(SyncState.Syncing)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimens.buttonHeight),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = LocalAppColors.current.buttonBackground
                    ),
                    contentPadding = PaddingValues(Dimens.buttonPadding),
                ) {
                    Text(
                        text = optionB,
                        style = buttonTextStyle().copy(color = MaterialTheme.colorScheme.onPrimary),
                    )
                }
            }
        }
    }
}
