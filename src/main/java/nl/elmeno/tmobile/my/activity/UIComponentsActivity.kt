/*
 * Shows a catalogue of UI component demo screens behind one Compose navigation graph. onCreate
 * sets up the status bar, then sets the content to AppTheme wrapping ScaffoldContent.
 * ScaffoldContent creates a single NavHostController and shares it between the top bar's back
 * button and UIComponentNavHost. The NavHost maps string routes to screens and starts at
 * COMPONENTS_SCREEN, the only screen that is handed the controller. Most routes also receive the
 * Scaffold's inner padding.
 */
package nl.elmeno.tmobile.my.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import unnamed.ActionBar
import unnamed.ActionBarProperties
import unnamed.ActionBarScreen
import unnamed.AppTheme
import unnamed.BottomNavigationScreen
import unnamed.BottomSheetScreen
import unnamed.ButtonScreen
import unnamed.CallOutScreen
import unnamed.CircularProgessBar
import unnamed.ComponentsScreen
import unnamed.DeviceProfile
import unnamed.DisplayMode
import unnamed.GrandTotalRow
import unnamed.InfinityScreen
import unnamed.LinkListComponent
import unnamed.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.navigation.NavHostController
import unnamed.NavigationIcon
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import unnamed.StatusBarHelper
import unnamed.UIComponentsSingletons
import unnamed.WarmWelcomeScreenDebug
import androidx.navigation.compose.rememberNavController
import androidx.activity.compose.setContent

class UIComponentsActivity : ComponentActivity() {


    @Composable
    fun ScaffoldContent() {
        // rememberNavController keeps the same controller across recompositions, so the back
        // button and the NavHost act on one back stack.
        val navController = rememberNavController()
        // The back button first tries navigateUp, which returns false when there is no destination
        // above the current one. For example, on BUTTONS_SCREEN it returns to the list, but on
        // COMPONENTS_SCREEN it returns false and finish() closes the activity.
        Scaffold(
            containerColor = MaterialTheme.colorScheme.background,
            topBar = {
                ActionBar(
                    ActionBarProperties(
                        title = "UI Components List",
                        backButton = NavigationIcon(onClick = { if (navController.navigateUp()) Unit else finish() }),
                    )
                )
            },
        ) { innerPadding: PaddingValues ->
            UIComponentNavHost(
                navController = navController,
                innerPadding = innerPadding,
                startDestination = "COMPONENTS_SCREEN",
            )
        }
    }


    /**
     * Routes are matched as exact strings, so each route here must match the string used to
     * navigate to it. The default start destination is the same value ScaffoldContent passes
     * explicitly.
     */
    @Composable
    fun UIComponentNavHost(
        navController: NavHostController,
        innerPadding: PaddingValues,
        startDestination: String = "COMPONENTS_SCREEN",
    ) {

        NavHost(navController, startDestination = startDestination) {
            // Only this start screen gets navController, so leaving the list for the other routes
            // depends on it.
            composable("COMPONENTS_SCREEN") {
                ComponentsScreen(navController, innerPadding)
            }
            composable("WARM_WELCOME") {
                WarmWelcomeScreenDebug(innerPadding)
            }
            composable("BOTTOM_NAVIGATION_SCREEN") {
                BottomNavigationScreen(innerPadding)
            }
            composable("CALL_OUT_SCREEN") {
                CallOutScreen(innerPadding)
            }
            composable("BUTTONS_SCREEN") {
                ButtonScreen(innerPadding)
            }
            // These three routes take their content from UIComponentsSingletons rather than a
            // lambda here, so innerPadding from the Scaffold is not passed to them by this function.
            composable("INPUT_BOX_SCREEN") { UIComponentsSingletons.firstComposable(it) }
            composable("RADIO_BUTTON_SCREEN") { UIComponentsSingletons.secondComposable(it) }
            composable("CHECKBOX_SCREEN") { UIComponentsSingletons.thirdComposable(it) }
            composable("ACTION_BAR_SCREEN") {
                ActionBarScreen(innerPadding)
            }
            composable("INFINITY_SCREEN") {
                InfinityScreen(innerPadding)
            }
            composable("BOTTOM_SHEET_SCREEN") {
                BottomSheetScreen(innerPadding)
            }
            composable("CIRCULAR_PROGRESS_BAR") {
                CircularProgessBar(innerPadding)
            }
            composable("LINKLIST_COMPONENT") {
                LinkListComponent(innerPadding)
            }
            composable("GRAND_TOTAL_ROW") {
                GrandTotalRow(innerPadding)
            }
            composable("LIST_ITEM_VIEW") {
                ListItem(innerPadding)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparentStatusBar(this)
        // The same DisplayMode.ON check is passed to both the status bar helper and AppTheme,
        // keeping the bar and the theme on the same mode.
        StatusBarHelper.applyStatusBarColor(this, DeviceProfile.getDisplayMode() == DisplayMode.ON)
        // The status bar calls run before setContent, while AppTheme's mode is read again whenever
        // this content lambda composes.
        setContent {
            AppTheme(DeviceProfile.getDisplayMode() == DisplayMode.ON) {
                ScaffoldContent()
            }
        }
    }

}
