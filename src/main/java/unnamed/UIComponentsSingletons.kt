package unnamed

import androidx.compose.runtime.Composable

/**
 * Each screen lambda is created once here and ignores its ScreenEntry argument.
 */
object UIComponentsSingletons {
    val firstComposable: @Composable (ScreenEntry) -> Unit = {
        inputBoxScreen()
    }

    val secondComposable: @Composable (ScreenEntry) -> Unit = {
        radioButtonScreen()
    }

    val thirdComposable: @Composable (ScreenEntry) -> Unit = {
        checkBoxScreen()
    }
}
