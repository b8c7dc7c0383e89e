/*
 * Lists subscriptions with their aliases, backed by an AliasListViewModel built from the session's
 * CAPI resources. The overrides supply the view model class and a factory, and receive view states
 * and effects through handleViewState and handleViewEffect. Content states fill the adapter, error
 * states show the error view, and loading states show the loader. Tapping an AliasListItem opens
 * the alias detail for that subscription's link id, name and alias.
 */
package mtm.feature.more.account.alias;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import nl.elmeno.tmobile.my.fragment.main.AbstractRecyclerWithViewModelFragment;
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment;

import unnamed.AdapterExtensions;
import unnamed.AliasDetailDestination;
import unnamed.AliasListItem;
import unnamed.AliasListState;
import unnamed.AliasListViewModel;
import unnamed.BaseViewModel;
import unnamed.CapiResources;
import unnamed.ContentState;
import unnamed.ErrorState;
import unnamed.LayoutManagers;
import unnamed.LoadingState;
import unnamed.MainViewModel;
import unnamed.Navigator;
import unnamed.CapiSession;
import unnamed.StringIds;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import unnamed.ViewState;
import unnamed.ViewStateSource;

public final class AliasListFragment
extends AbstractRecyclerWithViewModelFragment {
    /**
     * Built once per fragment from the LayoutManagers defaults and returned as is by
     * getLayoutManager.
     */
    public final RecyclerView.ItemDecoration layoutManager = LayoutManagers.Companion.defaults().build();
    public final BaseMainFragment.HeaderMode navigationMode = BaseMainFragment.HeaderMode.Neither;
    public final int titleId = StringIds.aliasListTitle;
    public final BaseMainFragment.ResultType navigationSection = BaseMainFragment.ResultType.MY_ACCOUNT;

    public AliasListFragment() {
    }

    @Override
    public <TM extends BaseViewModel & ViewStateSource> Class<TM> getViewModelClass() {
        return (Class<TM>)(Class)AliasListViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
        return new ViewModelProvider.Factory(){

            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // With no session the model stays null, and requireNonNull then throws a
                // NullPointerException, so creation fails instead of handing back null.
                CapiSession session = AliasListFragment.this.getSession();
                AliasListViewModel model;
                if (session == null) {
                    model = null;
                } else {
                    CapiResources resources = session.getCapi().resources();
                    model = new AliasListViewModel(resources);
                }
                Objects.requireNonNull(model, "");
                return (T)model;
            }
        };
    }

    /**
     * Casts the base class's main view model so its navigator can be reached from the click
     * handler.
     */
    public static final MainViewModel getBoundViewModel(AliasListFragment fragment) {
        return (MainViewModel)fragment.getMainViewModel();
    }

    @Override
    public Integer getTitleId() {
        return this.titleId;
    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        return this.layoutManager;
    }

    @Override
    public Function3<Object, ViewDataBinding, Integer, Unit> getItemClickHandler() {
        return new Function3(){

            @Override
            public Object invoke(Object item, Object binding, Object position) {
                // Adapts the untyped Function3 call: it unboxes the position, delegates to handle
                // and returns Unit.
                this.handle(item, (ViewDataBinding)binding, ((Number)position).intValue());
                return Unit.INSTANCE;
            }

            public final void handle(Object item, ViewDataBinding binding, int position) {
                // Clicks on any item that is not an AliasListItem are ignored.
                if (item instanceof AliasListItem) {
                    AliasListItem listItem = (AliasListItem)item;
                    MainViewModel mainViewModel = AliasListFragment.getBoundViewModel(AliasListFragment.this);
                    // The destination takes the item's subscription link id, name and alias,
                    // matching the three arguments AliasDetailFragment reads.
                    AliasDetailDestination destination = new AliasDetailDestination(listItem.getSubscription().getLinkId(), listItem.getSubscription().getName(), listItem.getSubscription().getAlias());
                    // Both flags are passed as false for this navigation.
                    mainViewModel.getNavigator().navigate(destination, false, false);
                }
            }
        };
    }

    @Override
    public void handleViewEffect(Object effect) {
        // Effects are cast to Void and handed to onViewEffect, which ignores them.
        this.onViewEffect((Void)effect);
    }

    @Override
    public void handleViewState(Object state) {
        this.renderViewState((ViewState)state);
    }

    public void onViewEffect(Void viewEffect) {
    }

    /**
     * Content shows the list, hides the loader and submits the state's items. Error hides the
     * loader and shows the error view. Loading only shows the loader. Any other ViewState subtype
     * changes nothing.
     */
    public void renderViewState(ViewState<AliasListState> viewState) {
        if (viewState instanceof ContentState) {
            this.showContent();
            this.hideLoading();
            AdapterExtensions.submitItems(this.getAdapter(), ((AliasListState)((ContentState)viewState).getContent()).getItems(), false, 2, null);
        } else if (viewState instanceof ErrorState) {
            this.hideLoading();
            this.showErrorView();
        } else if (viewState instanceof LoadingState) {
            this.showLoading();
        }
    }

    @Override
    public BaseMainFragment.HeaderMode getHeaderMode() {
        return this.navigationMode;
    }

    @Override
    public BaseMainFragment.ResultType getResultType() {
        return this.navigationSection;
    }

    @Override
    public String getScreenName() {
        return "my_account_subscription_alias_select";
    }
}
