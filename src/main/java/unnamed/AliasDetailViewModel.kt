package unnamed

import com.sybelix.tmnl.model.request.LinkAction
import com.sybelix.tmnl.model.request.LinkSubscription
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * The model of the alias detail screen. Saving is allowed while the typed text differs from the
 * alias the screen was opened with; a save or a removal is sent as the "changealias" link action
 * (a removal with an empty alias), and its outcome comes back as a one-shot [AliasAction].
 */
class AliasDetailViewModel(
    private val originalAlias: String?,
    private val capiResources: CapiResources,
    private val capiActions: RequestRegistry,
) : BaseViewModel<AliasDetailViewState, AliasAction, AliasInput>() {

    /** The text in the alias field; the alias the screen was opened with until the user types. */
    private var text: String = originalAlias ?: ""

    init {
        viewState.onNext(AliasDetailViewState())
        disposables.add(inputs.subscribe({ onInput(it) }, { CrashlyticsLogger.logError("Alias", it.message, it) }))
    }

    private fun onInput(input: AliasInput) {
        val state = viewState.requireValue()
        when (input) {
            is AliasTextChanged -> {
                text = input.text
                viewState.onNext(state.copy(applyIsEnabled = !state.isLoading && isChanged()))
            }
            is SaveAliasInput -> send(LinkAction.Alias(input.linkId, input.alias), AliasSavedAction)
            is RemoveAliasInput -> send(LinkAction.Alias(input.linkId, ""), AliasRemovedAction)
        }
    }

    /** Locks the screen while [action] is sent; [done] on success, [AliasFailedAction] on failure. */
    private fun send(action: LinkAction, done: AliasAction) {
        viewState.onNext(viewState.requireValue().copy(isLoading = true, applyIsEnabled = false, restoreIsEnabled = false))
        val call = capiActions.linkedSubscriptions.post(LinkSubscription(action)).subscribeBy(
            onError = {
                CrashlyticsLogger.logError("Alias", it.message, it)
                viewState.onNext(viewState.requireValue().copy(isLoading = false, applyIsEnabled = isChanged(), restoreIsEnabled = true))
                viewEffects.onNext(AliasFailedAction)
            },
            onNext = {
                // The list of linked lines shows the alias, so it is read again next time.
                capiResources.linkedSubscriptions.invalidate()
                viewState.onNext(viewState.requireValue().copy(isLoading = false, restoreIsEnabled = true))
                viewEffects.onNext(done)
            }
        )
        disposables.add(Disposables.fromAction { call.dispose() })
    }

    private fun isChanged(): Boolean = text != (originalAlias ?: "")

    fun states(): Observable<AliasDetailViewState> = viewState()

    fun actions(): Observable<AliasAction> = viewEffects()

    /** The caller owns the returned subscription. */
    fun bindInputs(inputs: Observable<AliasInput>): Disposable = processInputs(inputs)
}
