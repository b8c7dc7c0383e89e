/*
 * Drives the unlink-subscription screen. Subscribing to viewState fetches the linked
 * subscriptions, pushes them as a pair into linkSelections and rebuilds a fresh UnlinkViewState
 * from the mapped items. Input actions are handled only after that first load. Selecting a link,
 * or a failed link, marks the chosen radio item and enables the update button. An unlink request
 * posts a delete for the selected id. Success feeds the returned subscriptions back through
 * linkSelections, logs an analytics event and shows a success effect. Failure restores the
 * editable state and shows an error.
 */
package mtm.feature.more.overview.unlink_subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import androidx.core.os.bundleOf
import unnamed.DI
import unnamed.BaseItem
import unnamed.BaseViewModel
import io.reactivex.subjects.BehaviorSubject
import unnamed.CapiResources
import unnamed.CrashlyticsLogger
import unnamed.ItemsMapper
import unnamed.LinkFailedAction
import com.sybelix.tmnl.model.request.LinkAction
import com.sybelix.tmnl.model.request.LinkSubscription
import unnamed.LinkSelectedAction
import unnamed.LocaleManager
import io.reactivex.Observable
import unnamed.PanelViewModel
import unnamed.RadioMsisdnViewModel
import unnamed.RequestRegistry
import unnamed.ShowErrorEffect
import unnamed.ShowMessageEffect
import unnamed.ShowSuccessEffect
import unnamed.StringKeys
import unnamed.StringResource
import unnamed.UnlinkAction
import unnamed.UnlinkInput
import unnamed.UnlinkRequested
import unnamed.UnlinkViewState
import unnamed.UpdateAccountButtonModel
import io.reactivex.rxkotlin.plusAssign
import unnamed.plusAssign
import unnamed.requireValue
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.subscribeBy

class UnlinkSubscriptionViewModel(
  private val capiResources: CapiResources,
  private val capiActions: RequestRegistry,
) : BaseViewModel<UnlinkViewState, UnlinkInput, UnlinkAction>() {

  /**
   * Holds a pair of link lists whose second element is rendered; hasChanges comes from whether the
   * two differ, and every push in this class sends the same list as both halves.
   */
  private val linkSelections: BehaviorSubject<Pair<LinkedSubscriptions, LinkedSubscriptions>> =
    BehaviorSubject.create()

  init {
    // Seeds a default state so that the requireValue calls in the subscribers below have a value
    // to read.
    viewState.onNext(UnlinkViewState())

    disposables += linkSelections.subscribeBy(PairErrorLogger) {
      // Builds an entirely new state, so any earlier selection, error or unlinking flag is
      // cleared; items are mapped from the second list.
      val loadedState = UnlinkViewState(
        hasChanges = it.first != it.second,
        items = ItemsMapper.instance.map(it.second, viewState.requireValue()),
        isUnlinking = false,
        isError = false
      )
      viewState.onNext(loadedState)
    }

    disposables += inputs.subscribeBy(ActionErrorLogger) { action ->
      if (linkSelections.hasValue()) {
        when (action) {

          is LinkFailedAction -> {
            // Flags are emitted before marking because markSelectedLinks reads hasChanges and
            // isUnlinking from the current state to set the update button; swapping these two
            // emissions would leave the button stale.
            viewState.onNext(viewState.requireValue().copy(hasChanges = true, isUnlinking = false))
            viewState.onNext(viewState.requireValue().copy(
              items = markSelectedLinks(viewState.requireValue().items, action.linkId),
              selectedLinkId = action.linkId,
              error = action.error
            ))
            viewEffects.onNext(ShowMessageEffect(StringResource(StringKeys.linkFailed)))
          }

          is LinkSelectedAction -> {
            // Same two-step order as above; a plain selection shows no message.
            viewState.onNext(viewState.requireValue().copy(hasChanges = true, isUnlinking = false))
            viewState.onNext(viewState.requireValue().copy(
              items = markSelectedLinks(viewState.requireValue().items, action.linkId),
              selectedLinkId = action.linkId,
              error = action.error
            ))
          }

          UnlinkRequested -> {
            // With hasChanges false and isUnlinking true, the update button is disabled and shows
            // loading while the delete is in flight.
            viewState.onNext(viewState.requireValue().copy(hasChanges = false, isUnlinking = true))
            // The id comes from the last selection stored in state, not from the action.
            val id = viewState.requireValue().selectedLinkId
            viewState.onNext(viewState.requireValue().copy(
              items = markSelectedLinks(viewState.requireValue().items, id)
            ))
            val request = LinkAction.Delete(id)

            // On failure the flags are restored before items are re-marked, then the cache is
            // invalidated and the throwable is recorded.
            disposables += capiActions.linkedSubscriptions.post(LinkSubscription(request)).subscribeBy(
              onError = {
                viewState.onNext(viewState.requireValue().copy(
                  hasChanges = true,
                  isError = true,
                  isUnlinking = false
                ))
                viewState.onNext(viewState.requireValue().copy(
                  items = markSelectedLinks(viewState.requireValue().items, id)
                ))
                viewEffects.onNext(ShowErrorEffect(StringResource(StringKeys.unlinkError)))
                capiResources.linkedSubscriptions.invalidate()
                val message = "error message"
                CrashlyticsLogger.debugThrowable("Save", message, it)
              }
            ) { subs ->
              val user = LocaleManager.model.session?.user
              // Sending the response as both halves rebuilds the items from the server list with
              // hasChanges false.
              linkSelections.onNext(subs to subs)
              viewState.onNext(viewState.requireValue().copy(isUnlinking = false))
              capiResources.linkedSubscriptions.invalidate()
              // The analytics event is skipped when there is no session user.
              user?.let {
                DI.injector().createEventLogger(UnlinkSubscriptionViewModel::class.java).logEvent(
                  "unlink_subscription",
                  bundleOf("account_id" to it.accountIdValue, "link_id" to id)
                )
              }
              viewEffects.onNext(
                ShowSuccessEffect(
                  StringResource(StringKeys.unlinkSuccess),
                  subs.activeLinkedSubscription)
              )
            }
          }
        }
      }
    }
  }

  /**
   * Runs on every subscription to viewState, so each subscriber triggers a new fetch; a load
   * failure replaces the state with an empty error state.
   */
  private fun loadResources() {
    CrashlyticsLogger.debug("loadResources", "on loadResources called")
    disposables += capiResources.linkedSubscriptions.get().subscribeBy(
      onError = {
        CrashlyticsLogger.debugThrowable("UnlinkSubscriptionState", "loading", it)
        viewState.onNext(
          UnlinkViewState(
            hasChanges = false,
            items = emptyList(),
            isUnlinking = false,
            isError = true
          )
        )
      }
    ) {
      linkSelections.onNext(it to it)
    }
  }

  // Checks the radio item of the selected link and refreshes the update button state.
  private fun markSelectedLinks(
    items: List<BaseItem<*, *>>,
    selectedLinkId: String
  ): List<BaseItem<*, *>> = items.map { input ->
    var item = input
    val model = if (item is PanelViewModel) item.src else null

    // Only a panel wrapping a RadioMsisdnViewModel whose onSelected is a LinkSelectedAction is
    // re-checked. With selectedLinkId "A", the radio with linkId "A" becomes checked and all
    // others unchecked; other items pass through unchanged.
    when {
      item is PanelViewModel && model is RadioMsisdnViewModel && model.onSelected is LinkSelectedAction -> {
        val selected = selectedLinkId == model.onSelected.linkId
        item = item.withSource(model.copy(checked = selected))
      }
      // The button mirrors the flags already in viewState, not the list being built.
      item is UpdateAccountButtonModel -> {
        val currentState = viewState.requireValue()
        item = item.copy(isEnabled = currentState.hasChanges, isLoading = currentState.isUnlinking)
      }
    }
    item
  }

  override fun viewState(): Observable<UnlinkViewState> {
    return super.viewState().doOnSubscribe {
      loadResources()
    }
  }

  class ViewModelFactory(
    private val capiResource: CapiResources,
    private val capiActions: RequestRegistry
  ) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return when {
        // isAssignableFrom also accepts a request for a supertype of this view model; any other
        // class throws.
        modelClass.isAssignableFrom(UnlinkSubscriptionViewModel::class.java) -> {
          UnlinkSubscriptionViewModel(capiResource, capiActions)
        }
        else -> throw IllegalArgumentException("ViewModel not found")
      } as T
    }
  }
}
