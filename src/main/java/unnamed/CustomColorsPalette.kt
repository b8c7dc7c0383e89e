package unnamed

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
    val customBlueColor: tt0 = tt0.b.e(),
    //for primary alerts and startIcons
    val primary: tt0 = tt0.b.e(),
    //bottom sheet scrim / overlay color
    val bottomSheetScrimColor: tt0 = tt0.b.e(),
    //indicates background color specifically for bottom sheet
    val bottomSheetBackground: tt0 = tt0.b.e(),
    //dialog content color for bottom sheet dialog
    val bottomSheetDialogContent: tt0 = tt0.b.e(),
    //dialog item color for bottom sheet dialog items
    val bottomSheetDialogItem: tt0 = tt0.b.e(),
    //dialog action color for bottom sheet text buttons
    val bottomSheetDialogActionButtonColor: tt0 = tt0.b.e(),
    //divider color for bottom sheets
    val bottomSheetDivider: tt0 = tt0.b.e(),
    //divider color for account bottom sheet
    val accountSwitchDivider: tt0 = tt0.b.e(),
    //color for pin code titles and pin code help questions
    val pinCodeTitleMarkUp: tt0 = tt0.b.e(),
    //button blue color for main htw (headline, text body) buttons
    val customBlueButton: tt0 = tt0.b.e(),
    //card background color specifically for account switch cards
    val cardBackground: tt0 = tt0.b.e(),
    //circular progress bar color before data returned
    val emptyCircularProgressBarColor: tt0 = tt0.b.e(),
    //custom red color for errorText and error borders
    val errorText: tt0 = tt0.b.e(),
    //divider color specifically for the chat screen
    val chatScreenDivider: tt0 = tt0.b.e(),
    //text color specifically for the chat screen
    val textGrayColor: tt0 = tt0.b.e(),
    //unfocused border color specifically used for the chat screen
    val unfocusedBorderColor: tt0 = tt0.b.e(),
    //color for character limit indicator
    val charLimitIndicator: tt0 = tt0.b.e(),
    //divider color for messages in chat boxes
    val chatMessageDivider: tt0 = tt0.b.e(),
    //outline color specifically used for chat boxes screen
    val outlineColor: tt0 = tt0.b.e(),
    //divider color within text fields specifically on the chat screen
    val dividerColor: tt0 = tt0.b.e(),
    //disabled states for buttons
    val disabledState: tt0 = tt0.b.e(),
    //custom green color for progress bar track
    val trackColor: tt0 = tt0.b.e(),
    //custom green color for top ups
    val customGreenColor: tt0 = tt0.b.e(),
    //colored background for slight attention
    val callOutBackground: tt0 = tt0.b.e(),
    //orange background color
    val warningIconBackground: tt0 = tt0.b.e(),
    //color for dialog box background specifically for extra slots
    val dialogBackground: tt0 = tt0.b.e(),
    //color for dialog divider
    val dialogDivider: tt0 = tt0.b.e()
)
