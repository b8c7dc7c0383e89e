/*
 * Lets the user choose which subscription is the favourite from a selectable list, with taps sent
 * to SetFavoriteViewModel as inputs. The model answers with SetFavoriteViewState, which drives
 * progress, the list, the placeholder and whether selectionController is active. It also sends
 * view effects that open one of two dialogs. Confirming the set-favourite dialog sends
 * ConfirmAction, stores the favourite in the session, refreshes banner data and refreshes the
 * presenter. The confirmation dialog's OK then goes back to OverviewFragment through onNavigate.
 * While the state is loading, taps and back presses are swallowed.
 */
package mtm.feature.more.overview.favorite

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import mtm.feature.more.overview.OverviewFragment

import nl.elmeno.tmobile.my.fragment.main.AbstractRecyclerWithViewModelFragment
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.service.elrifen.Banner

import unnamed.BackPressHandler
import unnamed.BaseEntity
import unnamed.ConfirmAction
import unnamed.DI
import unnamed.Destination
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.Drawables
import unnamed.FavoriteItem
import unnamed.FragmentSetFavoriteBinding
import unnamed.ListDecoration
import unnamed.LocaleManager
import unnamed.ViewModelContract
import unnamed.OverviewDestination
import unnamed.SelectionController
import unnamed.SelectionListener
import unnamed.SetFavoriteViewModel
import unnamed.SetFavoriteViewState
import unnamed.ShowConfirmation
import unnamed.ShowSetFavoriteDialog
import unnamed.StringResource
import unnamed.Strings
import unnamed.SubscriptionInfo
import androidx.lifecycle.ViewModel
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity

class SetFavoriteFragment :
    AbstractRecyclerWithViewModelFragment<SetFavoriteViewState, BaseEntity, FavoriteItem, FragmentSetFavoriteBinding>(),
    BackPressHandler, SelectionListener {

    /**
     * This is a getter and not an initializer because itemClickHandler is declared further down
     * and would still be null when this property was initialised.
     */
    override val itemBinder: ((item: Any?, viewBinding: ViewDataBinding, position: Int) -> Unit)?
        get() = itemClickHandler

    override val titleResId: Int? = Strings.setFavoriteTitle

    override val headerMode: BaseMainFragment.HeaderMode get() = BaseMainFragment.HeaderMode.Neither

    override val resultType: BaseMainFragment.ResultType get() = BaseMainFragment.ResultType.MY_ACCOUNT

    /**
     * The fragment passes itself as the listener. The controller is attached to the app bar in
     * onViewCreated.
     */
    private val selectionController =
        SelectionController(StringResource(Strings.setFavoriteSelectionTitle), this)

    private val itemClickHandler: (Any?, ViewDataBinding, Int) -> Unit =
        { item, _, _ ->
            if (item is FavoriteItem && !selectionController.isLoading()) {
                inputs.onNext(item)
            }
        }

    override val itemDecoration: RecyclerView.ItemDecoration =
        ListDecoration.builder().build()


    private fun showConfirmDialog() {
        // If the fragment has no context, no dialog appears and the OK action never runs.
        context?.let {
            DialogBuilder(
                Drawables.confirmDialogIcon,
                StringResource(Strings.confirmDialogTitle),
                StringResource(Strings.confirmDialogMessage),
                DialogButton(StringResource(Strings.dialogButtonOk)) {
                    // Going through onNavigate lets the pop-back-to-overview path run before plain
                    // navigation is tried.
                    onNavigate(OverviewDestination)
                }
            ).show(it)
        }
    }

    private fun showSetFavoriteDialog(vf: SubscriptionInfo) {
        context?.let {
            DialogBuilder(
                Drawables.setFavoriteDialogIcon,
                StringResource(Strings.setFavoriteDialogTitle),
                StringResource(Strings.setFavoriteDialogMessage),
                DialogButton(StringResource(Strings.dialogButtonOk)) {
                    // The model saves the chosen line as favourite (ConfirmAction) and then confirms.
                    inputs.onNext(ConfirmAction)
                    session?.let { session ->
                        val capiDisabled = LocaleManager.model.isCapiDisabled
                        session.setFavorite(it, capiDisabled, vf)
                    }
                    // The cached overview banner is cleared, and VKFE data is updated for the new
                    // favourite's identifier. Both happen even when there is no session and
                    // setFavorite was skipped.
                    DI.injector().getElriFenService().clearSelectedBannerCache(Banner.OVERVIEW_BANNER)
                    DI.injector().getElriFenService().updateVKFEForSubscription(vf.identifier)
                    presenter.refresh()
                }
            ).show(it)
        }
    }

    override fun onViewEffect(viewEffect: BaseEntity) {
        // Only these two effects are handled; any other BaseEntity is ignored.
        when (viewEffect) {
            ShowConfirmation -> {
                showConfirmDialog()
            }

            is ShowSetFavoriteDialog -> {
                showSetFavoriteDialog(viewEffect.subscription)
            }
        }
    }

    /**
     * Example: isLoading=true with isEditable=true shows progress and keeps selection inactive,
     * and the loading flag blocks taps and back. Once isLoading=false, selection becomes active
     * only if isEditable is true.
     */
    override fun onViewState(viewState: SetFavoriteViewState) {
        viewState.also {
            if (it.isLoading) {
                showProgress()
            } else {
                hideProgress()
            }
            selectionController.setActive(it.isEditable && !it.isLoading)
            selectionController.setLoading(it.isLoading)
            // set data
            adapter.setItems(it.items)

            // Placeholder versus content follows the state's isEmpty flag, not the size of items.
            if (it.isEmpty) showPlaceholder() else showContent()
        }
    }

    override fun handleBackPress(): Boolean =
        if (!selectionController.isLoading()) selectionController.handleBackPress() else true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectionController.attach(binding.appBar)
    }

    override fun onClose() {
        // Selection is switched off before the back press is sent to the activity.
        selectionController.setActive(false)
        activity?.onBackPressed()
    }

    override fun provideContext(): Context? = context

    override fun onNavigate(destination: Destination) {
        // For the overview destination, the code first tries to pop back to an OverviewFragment
        // already on the stack. If mainActivity is null or the pop returns false, it falls through
        // to normal navigation.
        if (destination is OverviewDestination) {
            mainActivity?.takeIf {
                it.popBackStackTo(OverviewFragment::class.java)
            }?.apply {
                return
            }
        }

        presenter.navigator.navigate(destination, false, true)
    }

    override fun <TM> viewModelClass(): Class<TM>
            where TM : ViewModel, TM : ViewModelContract<SetFavoriteViewState, BaseEntity, FavoriteItem> {
        @Suppress("UNCHECKED_CAST")
        return SetFavoriteViewModel::class.java as Class<TM>
    }

    override val viewModelFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return when {
                    // Only SetFavoriteViewModel or one of its supertypes is accepted. A missing
                    // capiSession throws the same exception as an unknown class.
                    modelClass.isAssignableFrom(SetFavoriteViewModel::class.java) -> {
                        val session = capiSession
                            ?: throw IllegalArgumentException("ViewModel not found")
                        // The model receives the session's resources and CAPI cache as well as the
                        // session itself.
                        SetFavoriteViewModel(
                            session.api().resources,
                            session.api().capiCache,
                            session
                        ) as T
                    }

                    else -> throw IllegalArgumentException("ViewModel not found")
                }
            }
        }

    override val screenName: String get() = "my_account_subscription_favorite_set"
}
