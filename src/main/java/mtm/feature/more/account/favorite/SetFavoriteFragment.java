/*
 * Shows a recycler list whose tapped rows feed SetFavoriteEvent items into a SetFavoriteViewModel,
 * and which renders the states and effects that come back from that model. A factory builds the
 * model from the Capi resources and actions of the current session. Each SetFavoriteState drives,
 * in turn, the loading indicator, the app bar, the list items and the empty view. An ErrorEffect
 * or InfoEffect opens a one-button dialog whose close button pops the parent fragment manager's
 * back stack, so both outcomes end with leaving this screen. Back navigation and app bar activity
 * are answered through the shared AppBarHelper.
 */
package mtm.feature.more.account.favorite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.fragment.main.AbstractRecyclerWithViewModelFragment;
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import unnamed.AppBarHelper;
import unnamed.AppBarHost;
import unnamed.AppDrawables;
import unnamed.AppStrings;
import unnamed.BackNavigationHost;
import unnamed.BaseViewModel;
import unnamed.BindingAdapter;
import unnamed.Capi;
import unnamed.CapiActions;
import unnamed.CapiResources;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Destination;
import unnamed.DialogButton;
import unnamed.ErrorEffect;
import unnamed.FragmentSetFavoriteBinding;
import unnamed.InfoEffect;
import unnamed.ListStyles;
import unnamed.MessageDialog;
import unnamed.ResourceText;
import unnamed.CapiSession;
import unnamed.SetFavoriteEffect;
import unnamed.SetFavoriteEvent;
import unnamed.SetFavoriteState;
import unnamed.SetFavoriteViewModel;
import kotlin.Unit;
import unnamed.ViewStateModel;

/**
 * Fragment for setting a favorite subscription.
 */
public final class SetFavoriteFragment extends AbstractRecyclerWithViewModelFragment<SetFavoriteState, SetFavoriteEffect, SetFavoriteEvent, FragmentSetFavoriteBinding> implements BackNavigationHost, AppBarHost {
    public final int titleRes = AppStrings.set_favorite_title;
    /**
     * One helper serves the whole fragment: it is attached to the binding's app bar in
     * onViewCreated, updated from each rendered state and queried by isAppBarActive.
     */
    public final AppBarHelper appBarHelper = new AppBarHelper(new ResourceText(AppStrings.set_favorite_app_bar_title), this);
    public final BaseMainFragment.HeaderMode navigationMode = BaseMainFragment.HeaderMode.Neither;
    public final BaseMainFragment.ResultType sectionType = BaseMainFragment.ResultType.MY_ACCOUNT;
    /**
     * Only SetFavoriteEvent items are forwarded to the view model. Clicks on any other item type
     * are ignored, and Unit is still returned.
     */
    public final Function3<Object, ViewDataBinding, Integer, Unit> itemClickHandler = (item, binding, pos) -> {
        if (item instanceof SetFavoriteEvent) {
            inputs().onNext((SetFavoriteEvent) item);
        }

        return Unit.INSTANCE;
    };
    /**
     * Taken once from the default list style when the fragment is constructed, and handed to the
     * base class through getItemDecoration.
     */
    public final RecyclerView.ItemDecoration itemDecoration = ListStyles.Companion.getDefault().getItemDecoration();

    @Override
    public <TM extends BaseViewModel & ViewStateModel<SetFavoriteState, SetFavoriteEffect, SetFavoriteEvent>> Class<TM> getViewModelClass() {
        // Casting through the raw Class lets the fixed SetFavoriteViewModel.class satisfy the
        // method's type variable TM.
        return (Class<TM>) (Class) SetFavoriteViewModel.class;
    }

    @Override
    public Integer getTitleRes() {
        return titleRes;
    }

    @Override
    public Function3<Object, ViewDataBinding, Integer, Unit> getItemClickHandler() {
        return itemClickHandler;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    @Override
    public void onViewEffect(@NonNull SetFavoriteEffect viewEffect) {
        // Effects are matched by equality with the two singletons, so any other SetFavoriteEffect
        // is ignored and no dialog opens.
        if (Intrinsics.areEqual(viewEffect, ErrorEffect.INSTANCE)) {
            showErrorDialog();
        } else if (Intrinsics.areEqual(viewEffect, InfoEffect.INSTANCE)) {
            showInfoDialog();
        }
    }

    @Override
    public void render(@NonNull SetFavoriteState viewState) {
        // Each state is applied whole: both branches of every check set something, so loading, app
        // bar, items and empty view are all refreshed on each call.
        if (viewState.isLoading()) {
            showLoading();
        } else {
            hideLoading();
        }

        appBarHelper.update(viewState.getAppBarState());

        // The list is replaced with the state's items on every render, even when only the loading
        // flag or the app bar changed.
        BindingAdapter.setItemsDefault(adapter(), viewState.getItems(), false, 2, null);

        if (viewState.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                final CapiResources resources;
                final CapiActions actions;

                // With no session, or a session whose Capi is null, create returns null instead of
                // a SetFavoriteViewModel.
                CapiSession session = sessionProvider().getSession();
                Capi capi = session == null ? null : session.getCapi();

                if (capi == null) {
                    return null;
                }

                resources = capi.resources();
                actions = capi.actions();
                return (T) new SetFavoriteViewModel(resources, actions);
            }
        };
    }

    public void showErrorDialog() {
        // A detached fragment has no context, so the dialog is skipped and the error effect has no
        // visible result.
        Context context = getContext();

        if (context != null) {
            new MessageDialog(
                    Integer.valueOf(AppDrawables.ic_favorite_error),
                    new ResourceText(AppStrings.set_favorite_error_title),
                    new ResourceText(AppStrings.set_favorite_error_message),
                    new DialogButton(
                            new ResourceText(AppStrings.dialog_close),
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Closing the dialog removes the top entry of the parent
                                    // fragment manager's back stack, so the screen is left after
                                    // an error.
                                    popBackStack();
                                    return Unit.INSTANCE;
                                }
                            }
                    ),
                    null,
                    null,
                    48,
                    null
            ).show(context);
        }
    }

    public void showInfoDialog() {
        Context context = getContext();

        if (context != null) {
            new MessageDialog(
                    Integer.valueOf(AppDrawables.ic_favorite_info),
                    new ResourceText(AppStrings.set_favorite_info_title),
                    new ResourceText(AppStrings.set_favorite_info_message),
                    new DialogButton(
                            new ResourceText(AppStrings.dialog_close),
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Same close behaviour as the error dialog: acknowledging the
                                    // info message also leaves the screen.
                                    popBackStack();
                                    return Unit.INSTANCE;
                                }
                            }
                    ),
                    null,
                    null,
                    48,
                    null
            ).show(context);
        }
    }

    public void popBackStack() {
        // This pops the parent manager's stack directly, while navigateBack goes through the
        // activity's back handling. Both dialogs use this path.
        getParentFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public Context getHostContext() {
        return getContext();
    }

    @Override
    public void navigateBack() {
        // Without an attached activity the back request is dropped.
        ComponentActivity activity = getActivity();

        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public boolean isAppBarActive() {
        return appBarHelper.isActive();
    }

    @Override
    public void navigateTo(@NonNull Destination destination) {
        host().getNavigator().open(destination, false, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Links the helper to the inflated app bar view so that later update calls from render
        // reach it.
        appBarHelper.attach(getBinding().appBar);
    }

    @Override
    public String getScreenName() {
        // Fixed key reported as this screen's name.
        return "my_account_subscription_favorite_set";
    }

    @NonNull
    @Override
    public BaseMainFragment.HeaderMode getHeaderMode() {
        return navigationMode;
    }

    @NonNull
    @Override
    public BaseMainFragment.ResultType getResultType() {
        return sectionType;
    }
}
