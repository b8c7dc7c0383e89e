/*
 * Builds a catalog of Compose demo screens, each showing one shared UI component with fixed sample
 * data and mostly empty callbacks. ComponentsScreen is the entry list: each button calls
 * NavController.navigate with a route string, which must match a destination registered in the
 * navigation graph. Most other screens follow one pattern: a LazyColumn that applies the
 * scaffold's innerPadding, Dimens screen padding and Dimens spacing, and hosts a single item. Only
 * the bottom navigation and bottom sheet demos hold remembered state; everything else is rebuilt
 * from literals on each composition.
 */
package unnamed

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import java.util.ArrayList

@Composable
fun WarmWelcomeScreenDebug(innerPadding: PaddingValues) {
    Box(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // A plain list, rebuilt on every composition of this Box; both branches below fill it with
        // exactly three pages.
        val list = ArrayList<WarmWelcomePage>()
        // `== true` treats a missing session or selected subscription as not
        // eligible, so any null in the chain falls through to the general slide texts.
        if (LocaleManager.model.session?.currentSubscription?.isEligible == true) {
            // Eligible variant: pairs the warmWelcomeEligible title and text strings 1 to 3 with
            // videos 1 to 3.
            list.addAll(
                listOf(
                    WarmWelcomePage(
                        stringResource(id = StringIds.warmWelcomeEligibleTitle1),
                        stringResource(id = StringIds.warmWelcomeEligibleText1),
                        videoUrl = "android.resource://${LocalContext.current.packageName}/${RawResources.warm_welcome_1}"
                    ),
                    WarmWelcomePage(
                        stringResource(id = StringIds.warmWelcomeEligibleTitle2),
                        stringResource(id = StringIds.warmWelcomeEligibleText2),
                        videoUrl = "android.resource://${LocalContext.current.packageName}/${RawResources.warm_welcome_2}"
                    ),
                    WarmWelcomePage(
                        stringResource(id = StringIds.warmWelcomeEligibleTitle3),
                        stringResource(id = StringIds.warmWelcomeEligibleText3),
                        videoUrl = "android.resource://${LocalContext.current.packageName}/${RawResources.warm_welcome_3}"
                    )
                )
            )
        } else {
            // General variant, used whenever the eligibility check above is false or hits a null:
            // the warmWelcome title and text strings 1 to 3 with the same videos.
            list.addAll(
                listOf(
                    WarmWelcomePage(
                        stringResource(id = StringIds.warmWelcomeTitle1),
                        stringResource(id = StringIds.warmWelcomeText1),
                        videoUrl = "android.resource://${LocalContext.current.packageName}/${RawResources.warm_welcome_1}"
                    ),
                    WarmWelcomePage(
                        stringResource(id = StringIds.warmWelcomeTitle2),
                        stringResource(id = StringIds.warmWelcomeText2),
                        videoUrl = "android.resource://${LocalContext.current.packageName}/${RawResources.warm_welcome_2}"
                    ),
                    WarmWelcomePage(
                        stringResource(id = StringIds.warmWelcomeTitle3),
                        stringResource(id = StringIds.warmWelcomeText3),
                        videoUrl = "android.resource://${LocalContext.current.packageName}/${RawResources.warm_welcome_3}"
                    )
                )
            )
        }
        // The continue click is a no-op here, so finishing the slides has no effect on this
        // screen.
        WarmWelcomeScreen(
            animation = AnimationResources.warm_welcome,
            pages = list,
            onContinueClicked = {}
        )
    }
}

/**
 * Shows the Infinity component centered in a one-item list. Its InfinityState gets true as its
 * first argument only when AnimationSettings reports ToggleState.ON; any other mode passes false.
 * The second argument is a fixed 100.dp.
 */
@Composable
fun InfinityScreen(innerPadding: PaddingValues) {
    // The state is created inside the list content lambda without remember, so a new InfinityState
    // is built each time that lambda runs.
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
        contentPadding = PaddingValues(Dimens.screenPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing()),
        content = {
            val infinityState = InfinityState(AnimationSettings.getMode() == ToggleState.ON, 100.dp)
            item {
                // The Box fills the item and the Infinity composable is aligned to its center.
                Box(modifier = Modifier.fillMaxSize()) {
                    Infinity(
                        Modifier
                            .fillMaxSize()
                            .align(Alignment.Center),
                        infinityState
                    )
                }
            }
        }
    )
}

/**
 * Entry screen of the catalog: a scrolling list of full-width buttons, one per demo. Each pairs a
 * visible label with a route string, and tapping it navigates there. Only the first label comes
 * from a string resource; the others are hard-coded.
 */
@Composable
fun ComponentsScreen(navController: NavController, innerPadding: PaddingValues) {
    // Consuming the insets before padding keeps children that read window insets from applying the
    // area already covered by innerPadding a second time.
    LazyColumn(
        modifier = Modifier
            .consumeWindowInsets(innerPadding)
            .padding(innerPadding)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing()),
        content = {
            item {
                // The route strings below are matched exactly against the graph; navigate(String)
                // throws IllegalArgumentException when no destination matches, so renaming a route
                // in one place only breaks navigation at the tap.
                TextButtonItem(stringResource(id = StringIds.warmWelcome), "WARM_WELCOME", navController)
            }
            item {
                TextButtonItem("BottomNavBar", "BOTTOM_NAVIGATION_SCREEN", navController)
            }
            item {
                TextButtonItem("CallOut", "CALL_OUT_SCREEN", navController)
            }
            item {
                TextButtonItem("Buttons", "BUTTONS_SCREEN", navController)
            }
            item {
                TextButtonItem("Input-box", "INPUT_BOX_SCREEN", navController)
            }
            item {
                TextButtonItem("RadioButton", "RADIO_BUTTON_SCREEN", navController)
            }
            item {
                TextButtonItem("Checkbox",  "CHECKBOX_SCREEN", navController)
            }
            item {
                TextButtonItem("ActionBar",  "ACTION_BAR_SCREEN", navController)
            }
            item {
                TextButtonItem("Infinity",  "INFINITY_SCREEN", navController)
            }
            item {
                TextButtonItem("BottomSheet Screen",  "BOTTOM_SHEET_SCREEN", navController)
            }
            item {
                TextButtonItem("Circular Progressbar/Donut",  "CIRCULAR_PROGRESS_BAR", navController)
            }
            item {
                TextButtonItem("LinkList Component",  "LINKLIST_COMPONENT", navController)
            }
            item {
                TextButtonItem("Grand Total Row",  "GRAND_TOTAL_ROW", navController)
            }
            item {
                TextButtonItem("List Item View",  "LIST_ITEM_VIEW", navController)
            }
        }
    )
}

/**
 * Renders one catalog entry as a full-width, filled TextButton using the theme's buttonBackground
 * color and textColor. Each tap calls navigate(route) without options, so repeated taps push
 * another copy of the destination onto the back stack.
 */
@Composable
private fun TextButtonItem(text: String, route: String, navController: NavController) {
    TextButton(
        onClick = {
            navController.navigate(route)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.screenPadding()),
        colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.buttonBackground),
        contentPadding = PaddingValues(Dimens.textButtonPadding())
    ) {
        Text(
            text = text,
            color = AppTheme.colors.textColor,
            style = AppTypography.buttonTextM
        )
    }
}



/**
 * Shows the two ButtonComponent variants one above the other on the theme background. Both share a
 * single empty onClick lambda, so tapping either does nothing.
 */
@Composable
fun ButtonScreen(innerPadding: PaddingValues) {
    val onClick: () -> Unit = {
    }
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .background(AppTheme.colors.background)
            .fillMaxWidth(),
        contentPadding = PaddingValues(Dimens.screenPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing()),
        content = {
            item {
                // Each item builds its own modifier, a fixed Dimens button height at full width,
                // and passes it through AppButtonProperties.
                val modifier = Modifier
                    .height(Dimens.buttonHeight())
                    .fillMaxWidth()
                ButtonComponent(
                    AppButtonProperties(
                        buttonText = "Button",
                        textStyle = AppTypography.buttonTextM,
                        modifier = modifier,
                        isEnabled = true
                    ),
                    onClick
                )
            }

            item {
                val modifier = Modifier
                    .height(Dimens.buttonHeight())
                    .fillMaxWidth()
                // This is the same as the first button except for isShowBorder = true, so the two
                // items show the stroked and unstroked variants side by side.
                ButtonComponent(
                    AppButtonProperties(
                        buttonText = "Button",
                        textStyle = AppTypography.buttonTextM,
                        isShowBorder = true,
                        modifier = modifier,
                        isEnabled = true
                    ),
                    onClick
                )
            }
        }
    )
}

/**
 * Unlike the other demos, this screen takes no innerPadding and centers its content vertically
 * with 16.dp side margins. It stacks three InputField variants: plain, with errorText set, and
 * with isPassword set. Every onValueChange is empty, so typed text is never passed back to this
 * screen.
 */
@Composable
fun InputBoxScreen() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        InputField(
            "Enter username",
            onValueChange = {}
        )

        // 30.dp gaps separate the three variants.
        Spacer(modifier = Modifier.height(30.dp))

        // Error state
        InputField(
            "Enter username",
            errorText = "Invalid username",
            onValueChange = {}
        )

        Spacer(modifier = Modifier.height(30.dp))

        // Password input field
        InputField(
            "Enter password",
            isPassword = true,
            onValueChange = {}
        )
    }

}

/**
 * Hosts CallOutItems.Content as the single list item, inside the standard padding and spacing.
 */
@Composable
fun CallOutScreen(innerPadding: PaddingValues) {
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxWidth(),
        contentPadding = PaddingValues(Dimens.screenPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing()),
        content = {
            item {
                CallOutItems.Content()
            }
        }
    )
}

/**
 * Builds five sample labels and shows them with RadioButtonList in a centered column with 16.dp
 * side margins.
 */
@Composable
fun RadioButtonScreen() {

    // The inclusive range 0..4 yields five entries, "Item - 0" through "Item - 4". The list is
    // rebuilt on each composition.
    val tempList = ArrayList<String>()
    for (i in 0..4) {
        tempList.add("Item - $i")
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RadioButtonList(items = tempList)
    }
}
/**
 * Same sample data and layout as RadioButtonScreen, but rendered with CheckBoxList.
 */
@Composable
fun CheckBoxScreen() {
    // Five labels again, "Item - 0" to "Item - 4", from the inclusive range 0..4.
    val tempList = ArrayList<String>()
    for (i in 0..4) {
        tempList.add("Item - $i")
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CheckBoxList(items = tempList)
    }
}

/**
 * Shows BottomNavigationBar with five fixed items, ids 0 to 4, each with a normal and a selected
 * drawable. Items 1 to 3 pass an extra positional string ("0", "!", "102") before the description.
 * Items 0 and 4 leave it out by naming contentDescription, so they rely on that parameter's
 * default.
 */
@Composable
fun BottomNavigationScreen(innerPadding: PaddingValues) {
    val items = listOf(
        BottomNavItem(
            0,
            "Overzicht",
            R.drawable.ic_overview,
            R.drawable.ic_overview_selected,
            contentDescription = "description"
        ),
        BottomNavItem(
            1,
            "Chat",
            R.drawable.ic_chat,
            R.drawable.ic_chat_selected,
            "0",
            "description"
        ),
        BottomNavItem(
            2,
            "Facturen",
            R.drawable.ic_invoices,
            R.drawable.ic_invoices_selected,
            "!",
            "description"
        ),
        BottomNavItem(
            3,
            "Abonnement",
            R.drawable.ic_subscription,
            R.drawable.ic_subscription_selected,
            "102",
            "description"
        ),
        BottomNavItem(
            4,
            "Meer",
            R.drawable.ic_more,
            R.drawable.ic_more_selected,
            contentDescription = "description"
        )
    )

    // The item list is built outside the lazy content on every composition and captured by the
    // single item below.
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxWidth(),
        contentPadding = PaddingValues(Dimens.screenPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing()),
        content = {
            item {
                // The selection callback is empty. The badge state starts as BadgeState.None and
                // is remembered inside the lazy item, so it lasts only while that item stays
                // composed.
                BottomNavigationBar(items, { }, remember { mutableStateOf<BadgeState>(BadgeState.None) })
            }
        }
    )
}

/**
 * Shows an ActionBar titled "Facturen" whose back button only shows a short Toast and does not
 * navigate anywhere.
 */
@Composable
fun ActionBarScreen(innerPadding: PaddingValues) {
    // The context is read here, during composition, because LocalContext cannot be read from
    // inside the click lambda; the lambda captures this value instead.
    val context = LocalContext.current
    // The properties are rebuilt on each composition; the back-button lambda is the only behavior
    // they carry.
    val actionBarProps = ActionBarProperties(
        title = "Facturen",
        backButton = NavigationIcon({
            Toast.makeText(
                context,
                "The back button is to be implemented in the page.",
                Toast.LENGTH_SHORT
            ).show()
        }),
    )
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
        contentPadding = PaddingValues(Dimens.screenPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing()),
        content = {
            item {
                ActionBar(actionBarProperties = actionBarProps)
            }
        }
    )
}

/**
 * Hosts CircularProgressItems.Content as the single list item, using the same padding and spacing
 * as the other demo screens.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun CircularProgessBar(innerPadding: PaddingValues) {
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
        contentPadding = PaddingValues(Dimens.screenPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing()),
        content = {
            item {
                CircularProgressItems.Content()
            }
        }
    )
}

/**
 * Hosts ListItemsContent.Content as the single item of a full-size, padded list.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun ListItem(innerPadding: PaddingValues) {
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
        contentPadding = PaddingValues(Dimens.screenPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing()),
        content = {
            item {
                ListItemsContent.Content()
            }
        }
    )
}
/**
 * Hosts BottomNavLinkListItems.Content as the single list item, with the standard padding and
 * spacing.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun LinkListComponent(innerPadding: PaddingValues) {
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
        contentPadding = PaddingValues(Dimens.screenPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing()),
        content = {
            item {
                BottomNavLinkListItems.Content()
            }
        }
    )
}


/**
 * Shows a BottomSheet titled "Beheer" with three actions. Its options icon is what opens the
 * sheet. A plain Column is used rather than a LazyColumn, so the sheet and its remembered state
 * sit directly in this screen's composition.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun BottomSheetScreen(innerPadding: PaddingValues) {
    // The Column applies innerPadding and fills the screen; the spacing only matters if more
    // children are added next to the sheet.
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing())
    ) {
        // Remembered: the sheet state starts hidden and keeps its value across recompositions
        var showSheet = remember { mutableStateOf<BottomSheetState>(BottomSheetState.Hidden) }
        // These items are rebuilt on every recomposition.
        val items = listOf(
            BottomSheetItem(
                id = 0,
                title = "Favoriet instellen",
                icon = R.drawable.ic_favorite,
                iconDescription = "icon content description"
            ),
            BottomSheetItem(
                id = 1,
                title = "Synoniem instellen",
                icon = R.drawable.ic_synonym,
                iconDescription = "icon content description"
            ),
            BottomSheetItem(
                id = 1,
                title = "Abonnement ontkoppelen",
                icon = R.drawable.ic_unlink,
                iconDescription = "icon content description"
            )
        )
        // The click and dismiss callbacks are empty. The only thing that changes the sheet is the
        // icon click below, which writes to the same state object passed in as bottomSheetActionState.
        BottomSheet(
            bottomSheetActionState = showSheet,
            bottomSheetProperties = BottomSheetProperties(
                title = "Beheer",
                bottomSheetItems = items,
                onBottomSheetItemClick = {},
                onBottomSheetDismissed = { },
                bottomSheetAction = @Composable {
                    // The 24 by 24 dp options icon is handed to BottomSheet as its action content;
                    // its click handler is the only code here that writes the sheet state.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_options),
                        contentDescription = "content desc",
                        modifier = Modifier
                            .width(24.dp)
                            .height(24.dp)
                            .clickable {
                                // This moves the shared state from Hidden to Visible. Because the
                                // state is remembered, the change survives a later recomposition
                                // of this Column.
                                showSheet.value = BottomSheetState.Visible
                            }
                    )
                }
            )
        )
    }
}

/**
 * Hosts GrandTotalItems.Content as the single item of a full-size list with the standard screen
 * padding and spacing.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun GrandTotalRow(innerPadding: PaddingValues) {
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
        contentPadding = PaddingValues(Dimens.screenPadding()),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing()),
        content = {
            item {
                GrandTotalItems.Content()
            }
        }
    )
}
