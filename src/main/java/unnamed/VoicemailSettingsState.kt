package unnamed

/**
 * What the voicemail settings screen shows: the rows, whether a send is running, whether the
 * user changed something not yet sent, and whether the settings could not be read.
 */
data class SettingsState(
    val isLoading: Boolean = false,
    val items: List<BindingItem<*, *>> = emptyList(),
    val hasChanges: Boolean = false,
    val hasError: Boolean = false,
)

/** What the voicemail settings screen sends its model. */
sealed class SettingsInput

/** A setting was switched on or off. */
data class SettingChanged(val name: String, val value: Boolean) : SettingsInput()

/** Send the changed settings. */
object SubmitInput : SettingsInput()

/** The one-shot results of the voicemail settings screen. */
sealed class SettingsEffect

/** Open [target]. */
data class NavigationEffect(val target: Destination) : SettingsEffect()

/** Show [message] in a dialog. */
data class MessageEffect(val message: SubscriptionLabel) : SettingsEffect()
