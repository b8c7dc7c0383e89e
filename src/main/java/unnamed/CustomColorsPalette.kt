package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Color palette for custom components. Every entry defaults to the same default color.
 *
 * @param customBlueColor button blue color for main htw (headline, text body) buttons
 * @param primary for primary alerts and startIcons
 * @param bottomSheetScrimColor bottom sheet scrim / overlay color
 * @param bottomSheetBackground indicates background color specifically for bottom sheet
 * @param bottomSheetDialogContent dialog content color for bottom sheet dialog
 * @param bottomSheetDialogItem dialog item color for bottom sheet dialog items
 * @param bottomSheetDialogActionButtonColor dialog action color for bottom sheet text buttons
 * @param bottomSheetDivider divider color for bottom sheets
 * @param accountSwitchDivider divider color for account bottom sheet
 * @param pinCodeTitleMarkUp color for pin code titles and pin code help questions
 * @param customBlueButton button blue color for main htw (headline, text body) buttons
 * @param cardBackground card background color specifically for account switch cards
 * @param emptyCircularProgressBarColor circular progress bar color before data returned
 * @param errorText custom red color for errorText and error borders
 * @param chatScreenDivider divider color specifically for the chat screen
 * @param textGrayColor text color specifically for the chat screen
 * @param unfocusedBorderColor unfocused border color specifically used for the chat screen
 * @param chatMessageDivider divider color for messages in chat boxes
 * @param charLimitIndicator color for character limit indicator
 * @param outlineColor outline color specifically used for chat boxes screen
 * @param dividerColor divider color within text fields specifically on the chat screen
 * @param disabledState disabled states for buttons
 * @param trackColor custom green color for progress bar track
 * @param customGreenColor custom green color for top-ups
 * @param callOutBackground colored background for slight attention
 * @param warningIconBackground orange background color
 * @param dialogBackground color for dialog box background specifically for extra slots
 * @param dialogDivider color for dialog divider
 *
 */
data class CustomColorsPalette(
    //button blue color for main htw (headline, text body) buttons
    val customBlueColor: Color = Color.White,
    //for primary alerts and startIcons
    val primary: Color = Color.White,
    //bottom sheet scrim / overlay color
    val bottomSheetScrimColor: Color = Color.White,
    //indicates background color specifically for bottom sheet
    val bottomSheetBackground: Color = Color.White,
    //dialog content color for bottom sheet dialog
    val bottomSheetDialogContent: Color = Color.White,
    //dialog item color for bottom sheet dialog items
    val bottomSheetDialogItem: Color = Color.White,
    //dialog action color for bottom sheet text buttons
    val bottomSheetDialogActionButtonColor: Color = Color.White,
    //divider color for bottom sheets
    val bottomSheetDivider: Color = Color.White,
    //divider color for account bottom sheet
    val accountSwitchDivider: Color = Color.White,
    //color for pin code titles and pin code help questions
    val pinCodeTitleMarkUp: Color = Color.White,
    //button blue color for main htw (headline, text body) buttons
    val customBlueButton: Color = Color.White,
    //card background color specifically for account switch cards
    val cardBackground: Color = Color.White,
    //circular progress bar color before data returned
    val emptyCircularProgressBarColor: Color = Color.White,
    //custom red color for errorText and error borders
    val errorText: Color = Color.White,
    //divider color specifically for the chat screen
    val chatScreenDivider: Color = Color.White,
    //text color specifically for the chat screen
    val textGrayColor: Color = Color.White,
    //unfocused border color specifically used for the chat screen
    val unfocusedBorderColor: Color = Color.White,
    //color for character limit indicator
    val charLimitIndicator: Color = Color.White,
    //divider color for messages in chat boxes
    val chatMessageDivider: Color = Color.White,
    //outline color specifically used for chat boxes screen
    val outlineColor: Color = Color.White,
    //divider color within text fields specifically on the chat screen
    val dividerColor: Color = Color.White,
    //disabled states for buttons
    val disabledState: Color = Color.White,
    //custom green color for progress bar track
    val trackColor: Color = Color.White,
    //custom green color for top ups
    val customGreenColor: Color = Color.White,
    //colored background for slight attention
    val callOutBackground: Color = Color.White,
    //orange background color
    val warningIconBackground: Color = Color.White,
    //color for dialog box background specifically for extra slots
    val dialogBackground: Color = Color.White,
    //color for dialog divider
    val dialogDivider: Color = Color.White
)
