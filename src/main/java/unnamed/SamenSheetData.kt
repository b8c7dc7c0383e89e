package unnamed

import androidx.compose.runtime.MutableState

/** The two ways to take a subscription together ("samen") that the overview's sheet offers. */
enum class SamenEvent {
    SimOnly,
    WithDevice,
}

/**
 * What the overview's "samen" sheet shows: its title and description, the labels of its two
 * options, what a tap on an option does, whether it may be dismissed, and the state that keeps it
 * open.
 */
data class SamenSheetData(
    val onClick: (SamenEvent) -> Unit,
    val dismissible: Boolean,
    val title: String,
    val description: TextResolver,
    val simOnlyLabel: String,
    val withDeviceLabel: String,
    val showState: MutableState<Boolean>,
)
