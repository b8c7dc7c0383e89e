/*
 * Shows a modal bottom sheet driven by a shared MutableState of BottomSheetState and a
 * BottomSheetProperties bundle. BottomSheet picks the sheet shape, colours and list modifier from
 * bottomSheetType, then either draws the sheet while the state is Visible or hides the sheet state
 * once it turns Hidden. Inside the sheet it shows either samenProperties' SamenOptionBottomSheet
 * or OverviewBottomSheet. OverviewBottomSheet lays out an optional title row, then a LazyColumn of
 * BottomSheetItemRow entries, then, for the dialog type, an action row. A dismiss request and an
 * item click both write Hidden into the shared state, so the caller's state follows what is on
 * screen.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A caller that passes its own bottomSheetActionState can close the sheet by setting it to Hidden.
 * The default state is remembered here and starts Visible, so with it only a dismiss request or an
 * item click can close the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    bottomSheetActionState: MutableState<BottomSheetState> = remember {
        mutableStateOf(BottomSheetState.Visible)
    },
    bottomSheetProperties: BottomSheetProperties,
) {

    // Read once and remembered, so a later change to bottomSheetProperties.skipPartiallyExpanded
    // during recomposition does not reach the sheet state.
    val skipPartiallyExpanded by remember { mutableStateOf(bottomSheetProperties.skipPartiallyExpanded) }
    // Used only by the hide path below, so the hide runs in a scope tied to this composable rather
    // than to the LaunchedEffect.
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartiallyExpanded)
    // These locals hold the values for types other than DIALOG, and the branch below overwrites
    // them. For DIALOG the shape stays ExpandedShape; any other type takes
    // bottomSheetProperties.shape.
    var shape: Shape = BottomSheetDefaults.ExpandedShape
    var contentColor = MaterialTheme.colorScheme.onSurface
    var containerColor = LocalAppColors.current.sheetBackground
    var lazyColumnModifier: Modifier = Modifier.padding(PaddingValues(bottom = Dimens.paddingLarge))
    var sheetModifier = modifier

    // The dialog style shows the items as a bordered card on a transparent sheet
    if (bottomSheetProperties.bottomSheetType == BottomSheetType.DIALOG) {
        // Wraps the sheet's height and insets it by paddingLarge on every side, so the bordered
        // list sits inside a transparent sheet.
        sheetModifier = modifier
            .wrapContentHeight()
            .padding(Dimens.paddingLarge)
        contentColor = LocalAppColors.current.dialogContent
        containerColor = Color.Transparent
        // Adds a paddingLarge-radius border around the list, on top of the existing bottom
        // padding. The first and last item shapes in OverviewBottomSheet use the same outer
        // radius, so the row backgrounds follow the border's corners.
        lazyColumnModifier = lazyColumnModifier
            .wrapContentHeight()
            .border(
                Dimens.borderWidth,
                LocalAppColors.current.surface,
                RoundedCornerShape(
                    Dimens.paddingLarge,
                    Dimens.paddingLarge,
                    Dimens.paddingLarge,
                    Dimens.paddingLarge,
                ),
            )
    } else {
        shape = bottomSheetProperties.shape
    }

    // While Visible, the sheet is composed. onDismissRequest calls the caller's callback first and
    // then writes Hidden, so the next recomposition takes the else branch.
    if (bottomSheetActionState.value == BottomSheetState.Visible) {
        ModalBottomSheet(
            onDismissRequest = {
                bottomSheetProperties.onBottomSheetDismissed.invoke()
                bottomSheetActionState.value =
                    BottomSheetState.Hidden
            },
            modifier = sheetModifier,
            sheetState = sheetState,
            shape = shape,
            containerColor = containerColor,
            contentColor = contentColor,
            scrimColor = LocalAppColors.current.scrim,
            dragHandle = null,
        ) {
            // The samen content replaces the item list only while its isVisible flag is true. A
            // null samenProperties or a null flag falls back to OverviewBottomSheet. Reading
            // .value here recomposes the sheet when the flag changes.
            if (bottomSheetProperties.samenProperties?.isVisible?.value == true)
                bottomSheetProperties.samenProperties.SamenOptionBottomSheet()
            else
                OverviewBottomSheet(
                    bottomSheetProperties,
                    backgroundColor = containerColor,
                    textColor = contentColor,
                    bottomSheetActionState,
                    lazyColumnModifier,
                    shape,
                )

        }
    } else {
        // Keyed on Unit, so it runs once each time the Hidden branch enters composition. The hide
        // runs in the remembered scope, so leaving composition does not cancel it.
        LaunchedEffect(Unit) {
            scope.launch {
                sheetState.hide()
            }.invokeOnCompletion {
                // The state is normally already Hidden here. Writing an equal value again counts
                // as no change under mutableStateOf's default equality policy, so it triggers no
                // recomposition.
                if (!sheetState.isVisible) {
                    bottomSheetActionState.value =
                        BottomSheetState.Hidden
                }
            }
        }
    }


}



/**
 * Draws one item as a ListItem and reports clicks by the item's index. A divider follows every row
 * except the last.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheetItemRow(
    index: Int,
    item: BottomSheetItem,
    backgroundColor: Color,
    textColor: Color,
    shape: Shape = BottomSheetDefaults.ExpandedShape,
    isLast: Boolean = false,
    type: BottomSheetType,
    onClick: (Int) -> Unit,
) {
    ListItem(
        headlineContent = {
            val alignment = if (type == BottomSheetType.DIALOG) Alignment.Center else Alignment.CenterStart
            Box(
                contentAlignment = alignment,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = item.title,
                    color = textColor,
                    style = if (type == BottomSheetType.DIALOG) dialogItemTextStyle() else MaterialTheme.typography.bodyMedium
                )
            }

            if (item.subtitle != null) {
                // The subtitle goes in the headline slot rather than supportingContent, so it
                // shares the title's alignment and style and must fit within the fixed
                // listItemHeight.
                Box(
                    contentAlignment = alignment,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = item.subtitle,
                        color = textColor,
                        style = if (type == BottomSheetType.DIALOG) dialogItemTextStyle() else MaterialTheme.typography.bodyMedium
                    )
                }
            }
        },
        modifier = Modifier
            .padding(Dimens.paddingSmall)
            .fillMaxWidth()
            .height(Dimens.listItemHeight)
            .clickable { onClick(index) }
            .background(LocalAppColors.current.surface, shape),
        leadingContent = {
            item.icon?.let {
                // Drawn only when item.icon is non-null; the value is used as a drawable resource
                // id.
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = item.iconDescription
                )
            }
        },
        trailingContent = {
            item.trailingIcon?.let {
                // Tinted with item.textColor when set, otherwise with the current content colour.
                // It reuses iconDescription from the leading icon.
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = item.iconDescription,
                    tint = item.textColor ?: LocalContentColor.current
                )
            }
        },
        colors = ListItemDefaults.colors(
            containerColor = backgroundColor,
            headlineColor = MaterialTheme.colorScheme.onSurface
        ),
    )

    if (!isLast) {
        HorizontalDivider(
            thickness = Dimens.dividerThickness,
            color = LocalAppColors.current.divider
        )
    }
}

/**
 * The title row exists only when title is non-null. For DEFAULT, bottomSheetAction sits at the end
 * of that row; for DIALOG it sits in a row below the list. Any other type, or DEFAULT with no
 * title, shows no action at all.
 */
@Composable
fun OverviewBottomSheet(
    bottomSheetProperties: BottomSheetProperties,
    backgroundColor: Color,
    textColor: Color,
    bottomSheetActionState: MutableState<BottomSheetState>,
    lazyColumnModifier: Modifier,
    shape: Shape,
    ) {
    bottomSheetProperties.title?.let { title ->
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.paddingLarge, vertical = Dimens.paddingLarge)
                .height(67.dp)
        ) {
            // weight(1f) lets the title fill the remaining width, which pushes the action to the
            // row's end.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.headlineMedium
            )
            if (bottomSheetProperties.bottomSheetType == BottomSheetType.DEFAULT) {
                bottomSheetProperties.bottomSheetAction?.invoke()
            }
        }
        HorizontalDivider(
            thickness = Dimens.dividerThickness,
            color = LocalAppColors.current.divider
        )
    }

    LazyColumn (
        modifier = lazyColumnModifier
    )  {
        val items = bottomSheetProperties.bottomSheetItems

        itemsIndexed(
            items = items,
        ) { index,item->
            // In the dialog style the first and last items round the outer corners of the card
            val itemShape = if (items.size == 1) {
                RoundedCornerShape(Dimens.paddingLarge, Dimens.paddingLarge, Dimens.paddingLarge, Dimens.paddingLarge)
            } else if (index == 0 && items.isNotEmpty()) {
                RoundedCornerShape(Dimens.paddingLarge, Dimens.paddingLarge, Dimens.paddingSmall, Dimens.paddingSmall)
            } else if (index == items.size - 1) {
                RoundedCornerShape(Dimens.paddingSmall, Dimens.paddingSmall, Dimens.paddingLarge, Dimens.paddingLarge)
            } else {
                RoundedCornerShape(Dimens.paddingSmall, Dimens.paddingSmall, Dimens.paddingSmall, Dimens.paddingSmall)
            }
            BottomSheetItemRow(
                index,
                item,
                backgroundColor,
                textColor,
                if (bottomSheetProperties.bottomSheetType != BottomSheetType.DIALOG) shape else itemShape,
                index == items.size - 1,
                bottomSheetProperties.bottomSheetType,
                { clickedIndex ->
                    bottomSheetActionState.value = BottomSheetState.Hidden
                    bottomSheetProperties.onBottomSheetItemClick(clickedIndex)
                },
            )
        }

    }

    // For DIALOG the action sits below the bordered list, outside the border, because this row
    // follows the LazyColumn.
    if (bottomSheetProperties.bottomSheetType == BottomSheetType.DIALOG) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.paddingSmall, vertical = Dimens.paddingLarge)
        ) {
            bottomSheetProperties.bottomSheetAction?.invoke()
        }
    }
}
