package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Each screen lambda is created once here and ignores its NavBackStackEntry argument.
 */
object UIComponentsSingletons {
    val firstComposable: @Composable (NavBackStackEntry) -> Unit = {
        InputBoxScreen()
    }

    val secondComposable: @Composable (NavBackStackEntry) -> Unit = {
        RadioButtonScreen()
    }

    val thirdComposable: @Composable (NavBackStackEntry) -> Unit = {
        CheckBoxScreen()
    }
}
