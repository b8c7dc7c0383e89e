/*
 * Shows the account screen. onCreateView builds a MyAccountModel from the current session, then
 * wires the app bar and a vertical RecyclerView with an adapter and a click handler. onResume
 * connects the intent stream and subscribes to model states. Each state toggles the loading
 * indicator, fills the list and reports auto-link outcomes through publishResult. List clicks are
 * routed by the runtime type of the clicked data to navigation, a tooltip, a picker dialog, an
 * account switch, or intents pushed into the model.
 */
package mtm.feature.more.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment;
import nl.elmeno.tmobile.my.view.header.AppBar;

import unnamed.AccountMenuOptions;
import unnamed.AccountSwitchItem;
import unnamed.App;
import unnamed.AutoLinkStatus;
import unnamed.AutoLinkedIntent;
import unnamed.AccountListDestination;
import unnamed.BindableItem;
import unnamed.BindingListAdapter;
import unnamed.Bundles;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.DataState;
import unnamed.Destination;
import unnamed.DestinationPickerDialog;
import unnamed.DisposableExtensions;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ErrorState;
import unnamed.EventSource;
import unnamed.EventSubject;
import unnamed.FirstOptionIntent;
import unnamed.FragmentMyAccountBinding;
import unnamed.Layouts;
import unnamed.LoadingState;
import unnamed.MoreOptionsItem;
import unnamed.MyAccountIntent;
import unnamed.MyAccountModel;
import unnamed.MyAccountModelFactory;
import unnamed.MyAccountState;
import unnamed.Navigator;
import unnamed.NoResult;
import unnamed.OtherOptionIntent;
import unnamed.RxSubscriptions;
import unnamed.CapiSession;
import unnamed.Spacing;
import unnamed.SpacingDecoration;
import unnamed.SpacingDecorations;
import unnamed.Strings;
import unnamed.Styles;
import unnamed.SuccessState;
import unnamed.ToggleIntent;
import unnamed.Tooltip;
import unnamed.UserProfile;
import unnamed.ViewModelBase;

public final class MyAccountFragment extends BaseMainFragment<FragmentMyAccountBinding> {
    private MyAccountModel viewModel;
    /**
     * One adapter lives for the whole fragment instance. onCreateView attaches it to the recycler
     * and the state subscriber in onResume submits items to it, so both must refer to this same
     * field.
     */
    private final BindingListAdapter<BindableItem<?, ?>> adapter = new BindingListAdapter<>(null, 1, null);
    /**
     * Carries user intents into the view model. It is created in the constructor, so the click
     * handler and the state subscriber can emit before onResume binds it, and it is bound again on
     * each resume.
     */
    private final EventSubject<MyAccountIntent> inputs;
    /**
     * Handed to the DestinationPickerDialog opened for a MoreOptionsItem. Only a Destination
     * selection navigates, and dismissing does nothing.
     */
    private final DestinationPickerDialog.Listener dialogListener;
    /**
     * Set on the adapter in onCreateView. The adapter passes it the clicked item's data, binding
     * and position.
     */
    private final Function3<Object, ViewDataBinding, Integer, NoResult> itemClickHandler;
    private final int layoutId;
    private final SpacingDecoration itemDecoration;
    private final NavigationMode navigationMode;
    private final View.OnClickListener avatarClickListener;
    private final BaseMainFragment.ResultType pageType;

    /**
     * All listeners and constants are built here, so they already exist when onCreateView and
     * onResume use them.
     */
    public MyAccountFragment () {
        this.layoutId = Layouts.fragmentMyAccount;
        this.itemDecoration = SpacingDecorations.create(new Spacing(
                16, 0, 0, 0, 14, null), null, null, null, 14,
                null);
        this.navigationMode = NavigationMode.Neither;
        this.avatarClickListener = v -> onAvatarClicked(MyAccountFragment.this, v);
        this.pageType = BaseMainFragment.ResultType.MY_ACCOUNT;
        this.inputs = EventSubject.create();
        this.dialogListener = new DestinationPickerDialog.Listener() {
            @Override
            public void onDismissed() {
            }

            @Override
            public void onSelected(Object attachment) {
                // Any other attachment type is ignored, so a selection that is not a Destination
                // closes the dialog without navigating.
                if (attachment instanceof Destination) {
                    MyAccountFragment.this.getMainModel().getNavigator().navigate((Destination) attachment, false);
                }
            }
        };
        this.itemClickHandler = new Function3<Object, ViewDataBinding, Integer, NoResult>() {

            // The type checks run in order and the first match wins. Data that matches none of
            // them is silently ignored.
            public final void handleItemClick(
                    Object data,
                    ViewDataBinding binding,
                    int position) {
                if (data instanceof Destination) {
                    MyAccountFragment.this.getMainModel().getNavigator().navigate((Destination) data,
                            false);
                } else if (data instanceof ImageView) {
                    // The clicked ImageView is the anchor the tooltip is positioned against.
                    View view = (View) data;
                    Tooltip popup = new Tooltip.Builder(view,
                            Styles.tooltip).setDismissOnClick(true)
                            .setGravity(48)
                            .setText(Strings.infoTooltip)
                            .build();
                    popup.prepare();
                    popup.show();
                } else if (data instanceof MoreOptionsItem) {
                    UserProfile profile;
                    DestinationPickerDialog.Listener listener = MyAccountFragment.this.dialogListener;
                    AccountMenuOptions menuOptions = AccountMenuOptions.INSTANCE;
                    CapiSession session = App.get()
                            .getSession();
                    // Stays false when there is no session, no user, or a user who is not
                    // eligible, so the menu is built for the ineligible case in all three.
                    boolean eligible = false;
                    if (session != null &&
                            (profile =
                                    session.getUser()) !=
                                    null &&
                            profile.isEligible()) {
                        eligible = true;
                    }
                    List items = menuOptions.build(eligible);
                    // Shown in the child fragment manager under the tag "Dialog", so the dialog
                    // belongs to this fragment rather than its activity.
                    new DestinationPickerDialog(listener,
                            items).show(
                            MyAccountFragment.
                                    this.
                                    getChildFragmentManager(),
                            "Dialog");
                } else if (data instanceof AccountSwitchItem) {
                    // The active account is switched first and the main model is refreshed after,
                    // so the refresh loads data for the newly chosen account.
                    App.get()
                            .setActiveAccount(
                                    ((AccountSwitchItem) data).getAccount());
                    MyAccountFragment.
                            this.
                            getMainModel()
                            .refresh();
                } else if (data instanceof Boolean) {
                    // The Boolean's value is not read: both true and false send the same
                    // ToggleIntent.
                    MyAccountFragment.
                            this.
                            inputs.onNext(ToggleIntent.INSTANCE);
                } else if (data instanceof Integer) {
                    // areEqual boxes 1 and compares with equals, so an Integer 1 sends
                    // FirstOptionIntent. Any other integer, for example 0 or 2, sends
                    // OtherOptionIntent.
                    if (Intrinsics.areEqual(data, 1)) {
                        MyAccountFragment.
                                this.
                                inputs.onNext(FirstOptionIntent.INSTANCE);
                    } else {
                        MyAccountFragment.
                                this.
                                inputs.onNext(OtherOptionIntent.INSTANCE);
                    }
                }
            }

            @Override
            public NoResult invoke(Object p0, ViewDataBinding p1, Integer p2) {
                // Unboxes the position, so a null position throws a NullPointerException before
                // any dispatch happens.
                handleItemClick(p0, p1, p2.intValue());
                return NoResult.INSTANCE;
            }
        };
    }

    /**
     * Called by the avatar click listener. It opens the account list through the main model's
     * navigator.
     */
    private static final void onAvatarClicked (MyAccountFragment fragment, View it) {
        fragment.getMainModel().getNavigator().navigate(AccountListDestination.INSTANCE, false, false);
    }


    @Override
    public int getLayoutId () {
        return layoutId;
    }

    @Override
    public void hideLoading () {
        // 8 is View.GONE, so the indicator is hidden and takes no layout space.
        getBinding().loadingIndicator.setVisibility(8);
    }

    @Override
    public void showLoading () {
        // 0 is View.VISIBLE.
        getBinding().loadingIndicator.setVisibility(0);
    }

    @Override
    public BaseMainFragment.HeaderMode getHeaderMode() {
        // Always NavigationMode.Neither, which is fixed in the constructor.
        return navigationMode;
    }

    @Override
    public BaseMainFragment.ResultType getResultType() {
        return pageType;
    }

    @Override
    public View onCreateView (
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(
                inflater,
                container,
                savedInstanceState);
        CapiSession session = getServices().getSession();
        // Without a session the placeholder view is returned and viewModel stays null, which makes
        // onResume return without subscribing.
        if (session == null) {
            return noSessionView(view);
        }
        if (view != null) {
            MyAccountModelFactory factory =
                    new MyAccountModelFactory(
                            session.getCapi().resources(),
                            session.getUser(),
                            session);
            // The provider is scoped to this fragment, so an existing MyAccountModel is reused and
            // the factory is only used when none exists yet.
            ViewModelBase viewModel =
                    new ViewModelProvider(this,
                            factory).get(MyAccountModel.class);
            this.viewModel = (MyAccountModel) viewModel;
            getBinding().setTitle(getString(Strings.myAccountTitle));
            getBinding().setUserName(session.getUser().getName());
            getBinding().appBar.setOnAvatarClickListener(avatarClickListener);
            getBinding().appBar.setOnBackClickListener(getBackClickListener());
            AppBar appBar = getBinding().appBar;
            RecyclerView recycler = getBinding().recycler;
            // Links the app bar to the list before the list's layout manager and adapter are set.
            appBar.attachRecyclerView(recycler);
            // 1 is LinearLayoutManager.VERTICAL, and false means items are not laid out in
            // reverse.
            getBinding().recycler.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            getBinding().recycler.setAdapter(adapter);
            // The handler is attached after the adapter is set on the recycler, so list clicks
            // reach itemClickHandler.
            adapter.setOnItemClick(itemClickHandler);
            getBinding().recycler.addItemDecoration(itemDecoration);
        }
        return view;
    }

    private final void forwardResult (
            String key,
            Bundle result) {
        // Sends the result under the given key through the base fragment. The state subscriber
        // uses it to report auto-link outcomes.
        publishResult(key, result);
    }

    @Override
    public void onResume () {
        super.onResume();
        // Null only when onCreateView found no session or returned no view, so no intents or
        // states are bound then.
        if (viewModel == null) {
            return;
        }
        // The inputs subject becomes the model's intent source. The returned subscription is kept
        // in the base fragment's disposables.
        DisposableExtensions.addTo(
                getDisposables(),
                viewModel.bindIntents(
                        new EventSource[]{inputs}));
        DisposableExtensions.addTo(
                getDisposables(),
                RxSubscriptions.subscribe(
                        viewModel.getStates(),
                        new Function1<Throwable, NoResult>() {

                            // A stream error only hides the indicator. The list keeps whatever it
                            // last showed.
                            public final void onError (Throwable it) {
                                MyAccountFragment.this.hideLoading();
                            }

                            @Override
                            public NoResult invoke (Throwable p0) {
                                onError(p0);
                                return NoResult.INSTANCE;
                            }
                        }, null, new Function1<DataState<? extends MyAccountState>, NoResult>() {

                            public final void onState (DataState<? extends MyAccountState> it) {
                                // Loading shows the indicator. Success hides it, replaces the list
                                // items and then checks the auto-link status. Error only hides it.
                                if (it instanceof LoadingState) {
                                    MyAccountFragment.this.showLoading();
                                } else if (it instanceof SuccessState) {
                                    MyAccountFragment.this.hideLoading();
                                    BindingListAdapter.submit(MyAccountFragment.this.adapter,
                                            ((MyAccountState) ((SuccessState) it).getData()).getItems(), false, 2, null);
                                    // A Linked status publishes "successful" and then sends
                                    // AutoLinkedIntent to the model. Failed publishes "failed"
                                    // without an intent, and any other status publishes nothing.
                                    if (((MyAccountState) ((SuccessState) it).getData()).getAutoLinkStatus() instanceof AutoLinkStatus.Linked) {
                                        forwardResult("thuis_auto_link_status", Bundles.Companion.of("thuis_autolink", "successful"));
                                        inputs.onNext(AutoLinkedIntent.INSTANCE);
                                    } else if (Intrinsics.areEqual(((MyAccountState) ((SuccessState) it).getData()).getAutoLinkStatus(), AutoLinkStatus.Failed.INSTANCE)) {
                                        forwardResult("thuis_auto_link_status", Bundles.Companion.of("thuis_autolink", "failed"));
                                    }
                                } else if (it instanceof ErrorState) {
                                    MyAccountFragment.this.hideLoading();
                                }
                            }

                            @Override
                            public NoResult invoke (DataState<? extends MyAccountState> p0) {
                                onState(p0);
                                return NoResult.INSTANCE;
                            }
                        }, 2, null));
    }

    @Override
    public String getScreenName () {
        // A fixed name that identifies this screen.
        return "profiel";
    }


}
