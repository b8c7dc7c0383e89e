/*
 * Holds fixed Compose sizes in dp and one font size in sp, plus plain Int dp counts for list
 * decorations. Many names share a value without sharing a definition, so changing one property
 * leaves its equal-valued siblings as they are. A function that returns the property of the same
 * name follows that property, while a function that returns its own literal does not. A change
 * must therefore be made in each place that should move together.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes shared by the Compose screens. The files read some as values and some through calls of
 * the same name; both give the same size.
 */
object Dimens {
    /**
     * Outline width that ElevatedListRowItem draws, in the primary colour, around a selected row.
     */
    val BorderThick: Dp = 2.dp
    val BorderThin: Dp = 1.dp
    val Default: Dp = 16.dp
    val ICON_SIZE: Dp = 24.dp
    /**
     * LARGE, l, paddingLarge and spacingLarge each hold 24.dp on their own.
     */
    val LARGE: Dp = 24.dp
    val SMALL: Dp = 8.dp
    val SPACING_BOTTOM: Dp = 16.dp
    val SPACING_END: Dp = 16.dp
    val SPACING_HEADER: Dp = 16.dp
    val SPACING_START: Dp = 16.dp
    val SPACING_TOP: Dp = 16.dp
    val XSMALL: Dp = 4.dp
    val XXSMALL: Dp = 2.dp
    val actionButtonSize: Dp = 48.dp
    val actionIconSize: Dp = 24.dp
    val actionSpacing: Dp = 16.dp
    val billDateTopMargin: Dp = 16.dp
    val borderWidth: Dp = 1.dp
    val bottomPadding: Dp = 16.dp
    val boxBottomPadding: Dp = 16.dp
    val bubbleCornerRadius: Dp = 8.dp
    val bubbleEndPadding: Dp = 16.dp
    val bubbleTopEndRadius: Dp = 8.dp
    val bulletMargin: Dp = 16.dp
    val buttonBottomPadding: Dp = 16.dp
    val buttonHeight: Dp = 48.dp
    val buttonHorizontalPadding: Dp = 16.dp
    val buttonMinWidth: Dp = 120.dp
    val buttonPadding: Dp = 16.dp
    val buttonSize: Dp = 48.dp
    val buttonSpacing: Dp = 16.dp
    val calloutPadding: Dp = 16.dp
    val cardCornerRadius: Dp = 8.dp
    val charBottomPadding: Dp = 16.dp
    val charSpacing: Dp = 16.dp
    val columnCornerRadius: Dp = 8.dp
    val columnSpacing: Dp = 16.dp
    val columnTopPadding: Dp = 16.dp
    val compactButtonHeight: Dp = 36.dp
    val contentHorizontalPadding: Dp = 16.dp
    val contentPadding: Dp = 16.dp
    val contentSpacing: Dp = 16.dp
    val contentVerticalPadding: Dp = 16.dp
    /**
     * ElevatedListRowItem reads this through cornerRadius() for the rounded ends of a card list: a
     * Top row rounds only its upper corners, a Bottom row only its lower ones, and an Only row all
     * four.
     */
    val cornerRadius: Dp = 8.dp
    val cornerRadiusSmall: Dp = 4.dp
    val cornerRadiusTopStart: Dp = 8.dp
    val defaultPadding: Dp = 16.dp
    val dividerHeight: Dp = 1.dp
    val dividerThickness: Dp = 1.dp
    val donutSize: Dp = 120.dp
    val endPadding: Dp = 16.dp
    val expandButtonTopPadding: Dp = 16.dp
    val expandIconBound: Dp = 24.dp
    val expandIconSize: Dp = 24.dp
    val headerTopPadding: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val iconSize: Dp = 24.dp
    val iconSpacing: Dp = 16.dp
    val iconTextSpacing: Dp = 16.dp
    val imageHorizontalPadding: Dp = 16.dp
    val imageVerticalPadding: Dp = 16.dp
    val indicatorSelectedWidth: Dp = 24.dp
    val indicatorSize: Dp = 8.dp
    val indicatorSpacing: Dp = 8.dp
    val innerPadding: Dp = 16.dp
    val itemHorizontalPadding: Dp = 16.dp
    val itemSpacing: Dp = 16.dp
    val itemVerticalPadding: Dp = 16.dp
    val l: Dp = 24.dp
    val listItemGap: Dp = 16.dp
    val listItemHeight: Dp = 56.dp
    val listMargin: Dp = 16.dp
    val logoHeight: Dp = 32.dp
    val logoTopPadding: Dp = 16.dp
    val logoWidth: Dp = 96.dp
    val minCardHeight: Dp = 120.dp
    val minItemHeight: Dp = 56.dp
    val paddingBottom: Dp = 16.dp
    val paddingHorizontal: Dp = 16.dp
    val paddingLarge: Dp = 24.dp
    val paddingSmall: Dp = 8.dp
    val passwordCharBottomPadding: Dp = 16.dp
    val recurringCostBottomMargin: Dp = 16.dp
    val rowHorizontalPadding: Dp = 16.dp
    val rowMinHeight: Dp = 56.dp
    val rowPadding: Dp = 16.dp
    val rowTopPadding: Dp = 16.dp
    val rowVerticalPadding: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val sectionPadding: Dp = 16.dp
    val sectionSpacing: Dp = 16.dp
    val smallSpacing: Dp = 8.dp
    val spacing: Dp = 16.dp
    val spacingExtraSmall: Dp = 4.dp
    val spacingHorizontal: Dp = 16.dp
    val spacingLarge: Dp = 24.dp
    val spacingMedium: Dp = 16.dp
    val spacingSmall: Dp = 8.dp
    val spacingVertical: Dp = 16.dp
    val textEndPadding: Dp = 16.dp
    val textHorizontalPadding: Dp = 16.dp
    val textIconSpacing: Dp = 16.dp
    val textPadding: Dp = 16.dp
    val textSpacing: Dp = 16.dp
    val tileMinHeight: Dp = 96.dp
    val tileMinWidth: Dp = 96.dp
    val tilePadding: Dp = 16.dp
    val titleEndPadding: Dp = 16.dp
    val titleOffset: Dp = 4.dp
    val titleTopPadding: Dp = 16.dp
    val topPadding: Dp = 16.dp
    val typingIndicatorSize: Dp = 8.dp
    val underlineHeight: Dp = 1.dp
    val underlineTopPadding: Dp = 16.dp
    val verticalPadding: Dp = 16.dp

    /**
     * The functions from here on either return a literal, as this one does, or return the property
     * named alike; only the second kind changes when that property changes.
     */
    fun avatarIconSize(): Dp = 40.dp
    fun base(): Dp = 16.dp
    fun buttonHeight(): Dp = buttonHeight
    fun buttonSize(): Dp = buttonSize
    fun buttonSpacing(): Dp = buttonSpacing
    fun cardHeight(): Dp = 120.dp
    fun cardPadding(): Dp = 16.dp
    fun cardSpacing(): Dp = 16.dp
    fun columnPadding(): Dp = 16.dp
    fun contentPadding(): Dp = contentPadding
    fun cornerRadius(): Dp = cornerRadius
    fun dividerThickness(): Dp = dividerThickness
    fun fabElevation(): Dp = 4.dp
    fun horizontal(): Dp = 16.dp
    fun horizontalPadding(): Dp = horizontalPadding
    fun iconPadding(): Dp = 16.dp
    fun iconSize(): Dp = iconSize
    fun imageTopPadding(): Dp = 16.dp
    fun indicatorSize(): Dp = indicatorSize
    fun itemHeight(): Dp = 56.dp
    fun itemPadding(): Dp = 16.dp
    fun itemSpacing(): Dp = itemSpacing
    fun itemSpacingTop(): Dp = 16.dp
    fun itemTopPadding(): Dp = 16.dp
    fun labelPadding(): Dp = 16.dp
    fun listBottomPadding(): Dp = 16.dp
    fun paddingDefault(): Dp = 16.dp
    fun paddingItemVertical(): Dp = 16.dp
    fun paddingLarge(): Dp = paddingLarge
    fun paddingM(): Dp = 16.dp
    /**
     * Returns its own 16.dp, not spacingMedium or any other property, so it stays put when those
     * change.
     */
    fun paddingMedium(): Dp = 16.dp
    fun paddingSmall(): Dp = paddingSmall
    fun paddingVertical(): Dp = 16.dp
    fun radius(): Dp = 8.dp
    fun rowSpacing(): Dp = 16.dp
    fun screenPadding(): Dp = screenPadding
    fun sectionSpacing(): Dp = sectionSpacing
    fun spacing(): Dp = spacing
    fun strokeWidth(): Dp = 1.dp
    fun textButtonPadding(): Dp = 16.dp
    fun textPadding(): Dp = textPadding
    fun titlePadding(): Dp = 16.dp
    fun topItemPadding(): Dp = 16.dp
    fun trailingIconSize(): Dp = 24.dp
    fun vertical(): Dp = 16.dp
    fun verticalPadding(): Dp = verticalPadding

    /**
     * In sp, unlike the rest, so the password text scales with the user's font-size setting; it is
     * a TextUnit and cannot be used where a Dp is taken.
     */
    val passwordFontSize = 24.sp

    // Spacings in dp, for list decorations.
    const val radius1 = 4
    /**
     * These are Ints, not Dp. Turn one into pixels with dpToPx: radius2 = 8 gives 16.0 pixels on a
     * screen of density 2.0 and 12.0 pixels on density 1.5.
     */
    const val radius2 = 8
    const val radius3 = 12
    const val radius4 = 16

    /** The sizes of list screens. */
    val default = ListDimens

    /**
     * Reachable both as Dimens.ListDimens and through the default property, which points to this
     * same object.
     */
    object ListDimens {
        fun defaultTopPadding(): Dp = 16.dp
        fun listSpacing(): Dp = 8.dp
        fun columnSpacing(): Dp = 8.dp
    }
}

/**
 * Sizes of the app's buttons.
 */
object ButtonDimens {
    /**
     * Half of Dimens.iconSpacing, which is 16.dp; the two are separate values.
     */
    val iconSpacing: Dp = 8.dp

    /**
     * Same 48.dp as Dimens.buttonSize, but as a separate literal, so changing one does not move
     * the other.
     */
    fun defaultSize(): Dp = 48.dp
}
