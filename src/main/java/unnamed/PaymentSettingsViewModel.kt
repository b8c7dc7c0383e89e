/*
 * Keeps the settings last read or saved, the unsent e-bill choice and the typed address, and
 * publish rebuilds the whole screen state from them. The constructor shows a loader, subscribes to
 * the inputs and starts the first read. Inputs that arrive before that read succeeds are dropped.
 * A save posts a copy of the read settings with the new choice; on success it clears the cached
 * resource and takes the server's answer as the new baseline.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.Disposables
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * The model of the payment settings screen: reads the customer's invoice payment settings, shows
 * whether invoices come by e-mail (e-bill) as a switch, and sends a changed choice back.
 */
class PaymentSettingsViewModel(
    private val capiResources: CapiResources,
    private val capiActions: RequestRegistry,
) : BaseViewModel<PaymentSettingsState, PaymentSettingsEffect, PaymentSettingsInput>() {

    /**
     * This is null until the first read succeeds, and onInput and publish do nothing while it is
     * null.
     */
    private var settings: InvoicePaymentSettings? = null

    /** The e-bill choice not yet sent; null while it equals the one read. */
    private var ebill: Boolean? = null

    /** The e-mail address typed last. */
    private var email: String = ""

    init {
        viewState.onNext(PaymentSettingsState(isLoading = true))
        // An error in the input stream is only logged, and it ends that subscription.
        disposables.add(inputs.subscribe({ onInput(it) }, { CrashlyticsLogger.logError(TAG, it.message, it) }))
        load()
    }

    /**
     * A failed read shows only the error state, with no rows, and leaves settings null, so later
     * inputs are ignored.
     */
    private fun load() {
        val call = capiResources.invoicePaymentSettings.get().subscribeBy(
            onError = {
                CrashlyticsLogger.logError(TAG, it.message, it)
                viewState.onNext(PaymentSettingsState(hasError = true))
            },
            onNext = {
                settings = it
                ebill = null
                publish(isLoading = false)
            }
        )
        // The subscription is wrapped in a disposable action, so clearing disposables stops a
        // running read.
        disposables.add(Disposables.fromAction { call.dispose() })
    }

    private fun onInput(input: PaymentSettingsInput) {
        val current = settings ?: return
        // The typed address is only kept here; neither publish nor save reads it.
        when (input) {
            is EmailChanged -> email = input.text
            is EBillChanged -> {
                // Choosing the value already read clears the pending change. For example, with
                // isNewEbill true, switching off sets ebill to false, and switching back on sets
                // it to null, which makes hasChanges false.
                ebill = if (input.isEbill == current.isNewEbill) null else input.isEbill
                publish(isLoading = false)
            }
            SavePaymentSettings -> save(current)
        }
    }

    private fun save(current: InvoicePaymentSettings) {
        // Without a pending choice there is no call: a save with nothing changed does nothing, not
        // even show the loading state.
        val choice = ebill ?: return
        // Publishing with loading true makes canSave false while the post runs.
        publish(isLoading = true)
        val call = capiActions.invoicePaymentSettings.post(current.copy(isNewEbill = choice)).subscribeBy(
            onError = {
                CrashlyticsLogger.logError(TAG, it.message, it)
                publish(isLoading = false)
                viewEffects.onNext(PaymentSettingsMessage(StringResource(R.string.paymentSettingsFailed)))
            },
            onNext = {
                capiResources.invoicePaymentSettings.invalidate()
                settings = it
                ebill = null
                publish(isLoading = false)
                viewEffects.onNext(InvoiceSettingSaved(StringResource(R.string.paymentSettingsSaved), it.notificationSetting))
            }
        )
        // As in load, clearing disposables stops a running save.
        disposables.add(Disposables.fromAction { call.dispose() })
    }

    private fun publish(isLoading: Boolean) {
        // Without settings there is nothing to show, so a state is only published after a
        // successful read or save.
        val current = settings ?: return
        val items = listOf<BindingItem<*, *>>(
            TitleWithInfo(StringResource(R.string.paymentSettingsInvoiceHeader)),
            SwitchViewModel(StringResource(R.string.paymentSettingsEbill), true, false, ebill ?: current.isNewEbill),
        )
        // A pending choice is the only change counted, and canSave also needs no send to be
        // running. For example, ebill false while saving gives hasChanges true and canSave false.
        // hasNoEmail and hasError are always false here.
        val hasChanges = ebill != null
        viewState.onNext(PaymentSettingsState(isLoading, items, hasChanges, hasChanges && !isLoading, false, false))
    }

    private companion object {
        /**
         * This is the tag under which read, save and input errors are logged.
         */
        const val TAG = "Payment settings"
    }
}

/** Builds the [PaymentSettingsViewModel] of the payment settings screen from the line's client. */
class PaymentSettingsViewModelFactory(
    private val capiResources: CapiResources,
    private val capiActions: RequestRegistry,
) : ViewModelProvider.Factory {
    /**
     * Each call builds a new model whatever modelClass asks for; the cast relies on the requested
     * class being PaymentSettingsViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentSettingsViewModel(capiResources, capiActions) as T
}
