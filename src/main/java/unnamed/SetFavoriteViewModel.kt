/*
 * Drives a screen where the user picks one linked subscription as favorite. Internal state lives
 * in a BehaviorSubject that observeState maps into view states, while observeActions turns user
 * inputs into state changes. Subscribing to viewState marks loading and fetches the linked
 * subscriptions, then stores the result or error. Selecting a link stores it and shows a
 * confirmation dialog. Confirming posts the favorite request, reloads the list and clears the
 * selection.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import com.sybelix.tmnl.model.request.LinkAction
import com.sybelix.tmnl.model.request.LinkSubscription

class SetFavoriteViewModel(
    private val capiResources: CapiResources,
    private val capiActions: RequestRegistry,
    private val session: CapiSession?,
) : BaseViewModel<SetFavoriteViewState, AnyEntity, SetFavoriteAction>() {

    override fun viewState(): Observable<SetFavoriteViewState> {
        // Each new subscriber triggers a fresh fetch. The disposable is kept in disposables so it
        // is disposed along with the others.
        return super.viewState().doOnSubscribe {
            state.onNext(state.requireValue().copy(viewState = LoadingState()))
            val disposable = capiResources.linkedSubscriptions.get()
                .subscribeBy({
                    state.onNext(state.requireValue().copy(viewState = ErrorState(it)))
                }) { linkedSubscriptions ->
                    state.onNext(
                        state.requireValue().copy(
                            viewState = LoadedResult(linkedSubscriptions)
                        )
                    )
                }
            disposables += disposable
        }
    }

    /**
     * Starts in loading with nothing selected and not saving. It is declared before init, so it
     * already exists when init subscribes to it.
     */
    private val state: BehaviorSubject<SetFavoriteState> = BehaviorSubject.createDefault(
        SetFavoriteState(
            viewState = LoadingState(),
            selectedLink = null,
            isSaving = false
        )
    )

    /**
     * The first view state shows loading with an empty list until the fetch answers.
     */
    init {
        observeActions()
        observeState()

        viewState.onNext(
            SetFavoriteViewState(
                links = emptyList(),
                isSelected = false,
                isLoading = true,
                isError = false
            )
        )
    }

    private fun handleConfirm() {
        // Confirming does nothing until the list has loaded successfully.
        val linkedSubscriptions = (state.requireValue().viewState as? LoadedResult<LinkedSubscriptions>)?.data ?: return
        val link = state.requireValue().selectedLink
        if (link != null) {
            // A link with no id falls back to the active subscription's link id. If neither
            // exists, no request is sent.
            val linkId: String =
                link.id ?: linkedSubscriptions.findActive()?.linkId ?: return

            state.onNext(state.requireValue().copy(isSaving = true))

            // add is true only when the chosen link has its own id. The fallback sends false.
            val request = LinkAction.Favorite(linkId = linkId, add = link.id != null)

            // After the post, the list is invalidated and refetched; if that refetch fails, the
            // post response is emitted instead. Success emits two effects. Any error emits
            // ActionFailed, then the list is refetched once more so the screen still gets data.
            disposables += (capiActions
                .linkedSubscriptions
                .post(LinkSubscription(request))
                .flatMap { res ->
                    capiResources.linkedSubscriptions
                        .also { it.invalidate() }
                        .get()
                        .onErrorReturn { res }
                }
                .doOnNext { result ->
                    viewEffects.onNext(ActionSuccess(result))
                    viewEffects.onNext(ShowConfirmation)
                }
                .doOnError {
                    viewEffects.onNext(ActionFailed)
                }
                .onErrorResumeNext { _: Throwable ->
                    capiResources.linkedSubscriptions
                        .also { it.invalidate() }
                        .get()
                }
                .subscribeBy({
                    // Only an error from the last refetch reaches here; it moves the screen to its
                    // error state and ends saving.
                    state.onNext(state.requireValue().copy(viewState = ErrorState(it), isSaving = false))
                }) {
                    state.onNext(
                        state.requireValue().copy(
                            viewState = LoadedResult(it),
                            selectedLink = null,
                            isSaving = false
                        )
                    )
                })
        }
    }

    private fun observeActions() {
        disposables.add(inputs.subscribeBy({
            // Errors are only logged, and after onError the subscription ends, so later actions go
            // unhandled.
            CrashlyticsLogger.logError("SetFavoriteViewModel", it.message, it)
        }) { action ->
            when (action) {
                // A confirm while a save is running is ignored, so repeated taps cannot start a
                // second request.
                ConfirmAction -> if (!state.requireValue().isSaving) handleConfirm()
                is SelectedLink -> {
                    state.onNext(state.requireValue().copy(selectedLink = action))
                    // The screen asks the user to confirm the chosen line before ConfirmAction saves it.
                    val chosen = state.requireValue().links.firstOrNull { it.linkId == action.id }
                    // chosen is null when no loaded link has the selected id.
                    viewEffects.onNext(ShowSetFavoriteDialog(SubscriptionInfo(null, null, selectedLinkedSubscription = chosen)))
                }
            }
        })
    }

    private fun observeState() {
        // An error state hides the list; otherwise loading shows while saving or while the fetch
        // is pending.
        disposables.add(state.subscribeBy({
            CrashlyticsLogger.logError("SetFavoriteViewModel", it.message, it)
        }) { favoriteState ->
            viewState.onNext(
                if (favoriteState.viewState is ErrorState) SetFavoriteViewState(
                    isError = true,
                    links = emptyList(),
                    isSelected = false,
                    isLoading = false
                ) else SetFavoriteViewState(
                    isError = false,
                    links = favoriteState.links,
                    isSelected = favoriteState.isSelected,
                    isLoading = favoriteState.isSaving || favoriteState.viewState is LoadingState
                )
            )
        })
    }
}
