package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A sheet with an image, a title and text and two options (the first reports [SyncState.Idle], the
 * second [SyncState.Syncing] to [onAction]); [isVisible] holds whether it shows, and its close icon
 * and options set it false.
 */
class OptionBottomSheet(
    @DrawableRes val icon: Int,
    val title: String,
    val subtitle: SubscriptionLabel?,
    val optionA: String,
    val optionB: String,
    val onAction: (SyncState) -> Unit,
    val isVisible: MutableState<Boolean> = mutableStateOf(true)
)
