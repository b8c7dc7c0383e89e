package nl.elmeno.tmobile.my.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import unnamed.ActionBar
import unnamed.ActionBarConfig
import nl.elmeno.tmobile.my.activity.ActionBarScreen
import unnamed.AppTheme
import nl.elmeno.tmobile.my.activity.BottomNavigationScreen
import nl.elmeno.tmobile.my.activity.BottomSheetScreen
import nl.elmeno.tmobile.my.activity.ButtonsScreen
import nl.elmeno.tmobile.my.activity.CallOutScreen
import nl.elmeno.tmobile.my.activity.CircularProgressBarScreen
import unnamed.ComponentsListScreen
import unnamed.DeviceProfile
import unnamed.DisplayMode
import nl.elmeno.tmobile.my.activity.GrandTotalRowScreen
import nl.elmeno.tmobile.my.activity.InfinityScreen
import nl.elmeno.tmobile.my.activity.LinkListScreen
import nl.elmeno.tmobile.my.activity.ListItemViewScreen
import androidx.compose.material3.MaterialTheme
import androidx.navigation.NavHostController
import unnamed.NavigationIcon
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import unnamed.StatusBarHelper
import unnamed.UIComponentsSingletons
import nl.elmeno.tmobile.my.activity.WarmWelcomeScreen
import androidx.navigation.compose.rememberNavController
import androidx.activity.compose.setContent

class UIComponentsActivity : ComponentActivity() {


    @Composable
    fun ScaffoldContent() {
        // One controller is remembered across recompositions and shared by the top bar and the
        // NavHost, so both act on the same back stack.
        val navController = rememberNavController()
        // The back arrow first tries to pop this NavHost's stack. navigateUp() returns false on
        // the start destination, and then the activity finishes instead.
        Scaffold(
            containerColor = MaterialTheme.colorScheme.background,
            topBar = {
                ActionBar(
                    ActionBarConfig(
                        text = "UI Components List",
                        navIcon = NavigationIcon(onClick = { if (navController.navigateUp()) Unit else finish() }),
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


    @Composable
    fun UIComponentNavHost(
        navController: NavHostController,
        innerPadding: PaddingValues,
        startDestination: String = "COMPONENTS_SCREEN",
    ) {

        // startDestination must match one of the route strings registered below, or the graph has
        // no valid start.
        NavHost(navController, startDestination = startDestination) {
            composable("COMPONENTS_SCREEN") {
                // Only the list screen gets the controller. The other screens cannot navigate
                // onward and rely on the action bar to return.
                ComponentsListScreen(navController, innerPadding)
            }
            composable("WARM_WELCOME") {
                WarmWelcomeScreen(innerPadding)
            }
            composable("BOTTOM_NAVIGATION_SCREEN") {
                BottomNavigationScreen(innerPadding)
            }
            composable("CALL_OUT_SCREEN") {
                CallOutScreen(innerPadding)
            }
            composable("BUTTONS_SCREEN") {
                ButtonsScreen(innerPadding)
            }
            // These three routes take their content from UIComponentsSingletons.instance rather
            // than a lambda here, so innerPadding from the Scaffold is not passed to them by this
            // function.
            composable("INPUT_BOX_SCREEN", content = UIComponentsSingletons.instance.inputBoxScreen())
            composable("RADIO_BUTTON_SCREEN", content = UIComponentsSingletons.instance.radioButtonScreen())
            composable("CHECKBOX_SCREEN", content = UIComponentsSingletons.instance.checkboxScreen())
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
                CircularProgressBarScreen(innerPadding)
            }
            composable("LINKLIST_COMPONENT") {
                LinkListScreen(innerPadding)
            }
            composable("GRAND_TOTAL_ROW") {
                GrandTotalRowScreen(innerPadding)
            }
            composable("LIST_ITEM_VIEW") {
                ListItemViewScreen(innerPadding)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setUp(this)
        StatusBarHelper.apply(this)
        setContent {
            // Dark theme is chosen only when displayMode is exactly ON. Any other mode gives the
            // light theme.
            AppTheme(DeviceProfile.getDisplayMode() == DisplayMode.ON) {
                ScaffoldContent()
            }
        }
    }

}
