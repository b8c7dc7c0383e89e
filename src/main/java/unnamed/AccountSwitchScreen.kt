/*
 * Builds an account-switching screen in Compose from two composables. AccountSwitchScreen splits
 * its height between a list and a bottom area. The list is built by GenericLazyColumn over
 * usersList. The caller's rowContent draws each entry, and a lambda passes each user on to
 * onSelectedAccount. The bottom area holds a round add button and a label. AccountItem is a
 * separate row body: a ring or filled disc with initials or a default icon, the name, a trailing
 * icon, an optional action card and a divider. Both keep no state of their own; everything comes
 * from parameters and composition locals.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Divider
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Draws one account entry from plain parameters. onClick and onSecondaryClick reach only the
 * action card, so tapping the row itself calls neither of them.
 */
@Composable
fun AccountItem(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    initials: String,
    userName: String,
    showAction: Boolean = false,
    actionTitle: String? = null,
    actionSubtitle: String? = null,
    actionLabel: String? = null,
    onClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
) {
    // The color is read here because the Canvas draw lambda is not composable and cannot read
    // composition locals. The lambda captures this value instead.
    val dynamicColor = LocalCustomColors.current.avatarBackground

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.paddingM()),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.itemHeight())
                .padding(horizontal = Dimens.paddingM()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(Dimens.iconSize()),
                contentAlignment = Alignment.Center
            ) {
                Canvas(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Selection changes only the shape style, in the same color: selected draws an
                    // outlined ring whose width comes from Dimens.strokeWidth, and unselected
                    // fills the whole disc. With a 360° sweep, the start angle does not change
                    // what is drawn.
                    if (isSelected) {
                        drawArc(
                            color = dynamicColor,
                            startAngle = 270f, // 270 = 'straight up'
                            sweepAngle = 360f, // full sweep
                            useCenter = false,
                            style = Stroke(
                                width = Dimens.strokeWidth().toPx(),
                            )
                        )
                    } else {
                        drawCircle(
                            color = dynamicColor
                        )
                    }
                }

                // Empty initials fall back to the default account icon, which takes userName as
                // its content description. Non-empty initials are drawn as text over the disc or
                // ring.
                if (initials.isNotEmpty())
                    Text(
                        text = initials,
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = AppTypography.typeScale.labelLarge
                    )
                else
                    Icon(
                        painter = painterResource(R.drawable.ic_account_default),
                        contentDescription = userName,
                        modifier = Modifier.size(Dimens.avatarIconSize()),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
            }

            // Weights 0.9 and 0.1 divide the width left after the fixed-size avatar box between
            // the name and the trailing slot. The name is cut to one ellipsized line so a long
            // name cannot push the trailing icon out of the row.
            Text(
                text = userName,
                modifier = Modifier
                    .padding(horizontal = Dimens.textPadding())
                    .weight(0.9f),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.typeScale.bodyLarge
            )

            // The trailing icon is pinned to the end of its 0.1-weight slot, so it lines up at the
            // right edge whatever the name's length.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(0.1f)
                    .align(Alignment.CenterVertically)
            ) {
                Box(
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_account_trailing),
                        contentDescription = userName,
                        modifier = Modifier.size(Dimens.trailingIconSize()),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
        }

        // The action card is only shown when all of its texts are present
        if (showAction && actionTitle != null && actionSubtitle != null && actionLabel != null)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = Dimens.paddingM())
            ) {
                // The texts are crossed over. actionTitle becomes the message, actionSubtitle
                // labels the positive button that calls onClick, and actionLabel labels the
                // negative button that calls onSecondaryClick.
                ActionCard(
                    modifier = Modifier
                        .fillMaxWidth(),
                    actionCardProperties = ActionCardProperties(
                        message = actionTitle,
                        negativeActionText = actionLabel,
                        positiveActionText = actionSubtitle,
                    ),
                    onPositiveActionClick = onClick,
                    onNegativeActionClick = onSecondaryClick
                )
            }

        // The divider is drawn under every item, whether or not the action card is shown.
        Divider(
            thickness = Dimens.dividerThickness(),
            color = LocalCustomColors.current.divider
        )
    }
}

/**
 * Generic over User, so the screen never inspects a user. The caller draws each row through
 * rowContent, which receives the item index and the user inside the row's RowScope.
 */
@Composable
fun <User> AccountSwitchScreen(
    modifier: Modifier = Modifier,
    usersList: List<User>,
    bottomActionLabel: String,
    onSelectedAccount: (User) -> Unit,
    onBottomActionClick: () -> Unit,
    rowContent: @Composable (RowScope.(Int, User) -> Unit)
) {
    // Padding comes before background in the chain, so the background fills only the area inside
    // the vertical padding. The padded strips above and below stay uncolored.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(vertical = Dimens.verticalPadding())
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top
    ) {
        // Weights 0.8 and 0.2 give the list and the bottom area fixed shares of the column's
        // height. For example, with 1000 px available, the list gets 800 px and the button area
        // 200 px, however few users there are.
        GenericLazyColumn(
            Modifier
                .weight(0.8f)
                .padding(bottom = Dimens.listBottomPadding()),
            usersList,
            { user -> onSelectedAccount(user) }
        ) { index, user ->
            rowContent(index, user)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.2f)
        ) {
            Column (
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The same elevation is passed for the default, pressed, focused and hovered
                // states, so the button keeps one elevation under any interaction.
                FloatingActionButton(
                    onClick = onBottomActionClick,
                    shape = CircleShape,
                    containerColor = LocalCustomColors.current.fabBackground,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    elevation = FloatingActionButtonDefaults.elevation(
                        Dimens.fabElevation(),
                        Dimens.fabElevation(),
                        Dimens.fabElevation(),
                        Dimens.fabElevation()
                    )
                ) {
                    // bottomActionLabel serves both as the icon's content description and as the
                    // visible text under the button.
                    Icon(
                        imageVector = Icons.Filled.Add,
                        contentDescription = bottomActionLabel
                    )
                }
                Text(
                    text = bottomActionLabel,
                    modifier = Modifier.padding(vertical = Dimens.labelPadding()),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = AppTypography.typeScale.labelLarge
                )
            }
        }
    }
}
