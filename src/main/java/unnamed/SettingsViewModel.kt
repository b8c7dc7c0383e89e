/*
 * Keeps the line's voicemail settings as read, plus a map of the switches the user moved away from
 * them. Inputs are dropped until the first read succeeds, and each change or save republishes the
 * list from the settings overlaid with the map. Submitting sends the settings with the map
 * applied. On success it replaces them with the answer, clears the map and invalidates the cached
 * settings.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.Disposables
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * The model of the voicemail settings screen: reads the line's voicemail settings, shows each
 * on/off setting as a switch, keeps the switches the user changed and sends them on submit.
 */
class SettingsViewModel(
    private val capiResources: CapiResources,
    private val capiActions: RequestRegistry,
) : BaseViewModel<SettingsState, SettingsEffect, SettingsInput>() {

    /**
     * Null until the first read succeeds; onInput and publish return early while it is.
     */
    private var settings: VoiceMailSettings? = null

    /** The settings switched since they were read, by name. */
    private val changes = LinkedHashMap<String, Boolean>()

    /**
     * The loading state goes out before inputs are taken and the read starts, so the screen shows
     * loading first.
     */
    init {
        viewState.onNext(SettingsState(isLoading = true))
        disposables.add(inputs.subscribe({ onInput(it) }, { CrashlyticsLogger.logError(TAG, it.message, it) }))
        load()
    }

    private fun load() {
        val call = capiResources.voiceMailSettings.get().subscribeBy(
            onError = {
                CrashlyticsLogger.logError(TAG, it.message, it)
                viewState.onNext(SettingsState(isLoading = false, hasError = true))
            },
            onNext = {
                settings = it
                changes.clear()
                publish(isLoading = false)
            }
        )
        // The read yields an RxJava 3 disposable; wrapping it in an RxJava 2 one lets the model's
        // disposables end the call.
        disposables.add(Disposables.fromAction { call.dispose() })
    }

    private fun onInput(input: SettingsInput) {
        val current = settings ?: return
        when (input) {
            is SettingChanged -> {
                // Only switches that differ from the read value are kept. With x read as on,
                // turning it off stores x=false and turning it back on removes x; with the map
                // empty, submit sends nothing.
                if (current.switches()[input.name] == input.value) changes.remove(input.name) else changes[input.name] = input.value
                publish(isLoading = false)
            }
            SubmitInput -> submit(current)
        }
    }

    private fun submit(current: VoiceMailSettings) {
        if (changes.isEmpty()) return
        publish(isLoading = true)
        // On failure the map is kept, so the switches stay as the user set them and the save can
        // be sent again.
        val call = capiActions.voiceMailSettings.put(current.withChanges(changes)).subscribeBy(
            onError = {
                CrashlyticsLogger.logError(TAG, it.message, it)
                publish(isLoading = false)
                viewEffects.onNext(MessageEffect(StringResource(R.string.voicemailSettingsFailed)))
            },
            onNext = {
                capiResources.voiceMailSettings.invalidate()
                settings = it
                changes.clear()
                publish(isLoading = false)
                viewEffects.onNext(MessageEffect(StringResource(R.string.voicemailSettingsSaved)))
            }
        )
        disposables.add(Disposables.fromAction { call.dispose() })
    }

    private fun publish(isLoading: Boolean) {
        val current = settings ?: return
        // Each switch shows its pending value if one is kept, else the read value; its on and off
        // actions come back as SettingChanged inputs.
        val items = current.switches().map { (name, value) ->
            SwitchViewModel(CharText(name), SettingChanged(name, true), SettingChanged(name, false), changes[name] ?: value)
        }
        viewState.onNext(SettingsState(isLoading, items, changes.isNotEmpty(), false))
    }

    private companion object {
        const val TAG = "VoiceMail"
    }
}

/** Builds the [SettingsViewModel] of the voicemail settings screen from the line's client. */
class SettingsViewModelFactory(
    private val capiResources: CapiResources,
    private val capiActions: RequestRegistry,
) : ViewModelProvider.Factory {
    /**
     * Returns a SettingsViewModel whatever class is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SettingsViewModel(capiResources, capiActions) as T
}
