/*
 * Shows the user's subscription rows as a list and opens the alias detail screen for a tapped row.
 * The base recycler fragment passes each LoadResult from AliasListViewModel to onViewState, which
 * switches between progress, list content and placeholder. Taps reach itemBinder and leave through
 * presenter.navigator. viewModelFactory builds the view model from the current session's API
 * resources.
 */
package mtm.feature.more.overview.alias

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import nl.elmeno.tmobile.my.fragment.main.AbstractRecyclerWithViewModelFragment
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment

import unnamed.AliasDetail
import unnamed.AliasListState
import unnamed.AliasListViewModel
import unnamed.ErrorState
import unnamed.ListDecoration
import unnamed.LoadResult
import unnamed.LoadedResult
import unnamed.LoadingState
import unnamed.ViewModelContract
import unnamed.Strings
import unnamed.SubscriptionRow
import androidx.lifecycle.ViewModel

class AliasListFragment :
    AbstractRecyclerWithViewModelFragment<LoadResult<AliasListState>, Void, Any, ViewDataBinding>() {
    /**
     * Built once per fragment so itemDecoration always hands back the same instance.
     */
    override val itemDecoration: RecyclerView.ItemDecoration = ListDecoration.builder().build()

    override val titleResId: Int? = Strings.aliasListTitle

    override val itemBinder: ((item: Any?, viewBinding: ViewDataBinding, position: Int) -> Unit)? =
        { item, _, _ ->
            if (item is SubscriptionRow) {
                // Only SubscriptionRow items react to taps; anything else bound here is ignored. The
                // detail screen gets the line's link id (the alias is saved under it), its number
                // as the original name, and its alias.
                presenter.navigator.navigate(
                    AliasDetail(item.details.linkId, item.details.msisdn, item.details.alias)
                )
            }
        }

    override val headerMode: BaseMainFragment.HeaderMode get() = BaseMainFragment.HeaderMode.Neither

    override val resultType: BaseMainFragment.ResultType get() =
        BaseMainFragment.ResultType.MY_ACCOUNT

    /**
     * Each state only adds to what the screen already shows. Loading shows progress but leaves the
     * current content or placeholder in place. Error hides progress and shows the placeholder but
     * keeps the old items in the adapter.
     */
    override fun onViewState(viewState: LoadResult<AliasListState>) {
        when (viewState) {
            is LoadedResult -> {
                showContent()
                hideProgress()
                // The adapter's items are replaced with the aliases list as a whole.
                adapter.setItems(viewState.data.aliases)
            }

            is ErrorState -> {
                hideProgress()
                showPlaceholder()
            }

            is LoadingState -> {
                showProgress()
            }
        }
    }

    // This screen has no view effects
    override fun onViewEffect(viewEffect: Void) {}

    override fun <TM> viewModelClass(): Class<TM>
            where TM : ViewModel, TM : ViewModelContract<LoadResult<AliasListState>, Void, Any> {
        // The cast is unchecked, so AliasListViewModel's class is returned whatever TM the caller
        // asks for.
        @Suppress("UNCHECKED_CAST")
        return AliasListViewModel::class.java as Class<TM>
    }

    override val viewModelFactory: ViewModelProvider.Factory
        get() = (object : ViewModelProvider.Factory {
            // modelClass is ignored, so this factory always builds AliasListViewModel. capiSession
            // must be set when the model is created, or the !! throws.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {

                @Suppress("UNCHECKED_CAST")
                return AliasListViewModel(capiSession!!.api().resources) as T
            }
        })

    override val screenName: String get() = "my_account_subscription_alias_select"
}
