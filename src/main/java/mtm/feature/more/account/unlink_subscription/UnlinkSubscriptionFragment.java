/*
 * Lists the current session's linked subscriptions and lets the user unlink one: taps become
 * UnlinkInput events on the inputs subject, which an UnlinkSubscriptionViewModel consumes.
 * onCreateView builds that model from the session's Capi resources and actions, then wires the
 * binding, app bar and recycler. onResume renders each model state through renderState, turns
 * effects into success or failure dialogs and binds inputs to the model, relying on unlinkModel
 * having been set in onCreateView. Both methods stop early when there is no session. A successful
 * unlink publishes an empty result under the key unlink_subscription.
 */
package mtm.feature.more.account.unlink_subscription;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.activity.MainActivity;
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment;

import unnamed.AccountDestination;
import kotlin.jvm.functions.Function0;
import unnamed.AppDrawables;
import unnamed.AppEnvironment;
import unnamed.AppLayouts;
import unnamed.AppStrings;
import unnamed.BaseStrings;
import unnamed.BaseViewModel;
import unnamed.BindingAdapter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Destination;
import unnamed.DialogButton;
import unnamed.DisposableBag;
import unnamed.DisposableUtils;
import unnamed.EventSource;
import unnamed.EventSubject;
import unnamed.FragmentUnlinkSubscriptionBinding;
import unnamed.LinkedSubscription;
import unnamed.ListItem;
import kotlin.collections.CollectionsKt;
import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.NavigationHost;
import unnamed.Navigator;
import unnamed.PlainText;
import unnamed.RxSubscribe;
import unnamed.CapiSession;
import unnamed.StateModel;
import unnamed.Subscription;
import unnamed.SubscriptionClickAction;
import kotlin.Unit;
import unnamed.UnlinkClickAction;
import unnamed.UnlinkFailedEffect;
import unnamed.UnlinkInput;
import unnamed.UnlinkListConfig;
import unnamed.UnlinkListFactory;
import unnamed.UnlinkState;
import unnamed.UnlinkSubscriptionViewModel;
import unnamed.UnlinkedEffect;
import nl.elmeno.tmobile.my.fragment.main.base.MainActivityAccess;

/**
 * Allows a user to unlink a subscription.
 * <p>
 * It shows the subscriptions in a list.
 * <p>
 * After unlinking a success/error dialog will be shown.
 * <p>
 * {@link UnlinkSubscriptionViewModel} is used to drive this fragment; {@link UnlinkListConfig}/{@link UnlinkListFactory}
 * provides the list's item decoration.
 */
public final class UnlinkSubscriptionFragment extends BaseMainFragment<FragmentUnlinkSubscriptionBinding> {
    /**
     * Single event stream shared by the click handler, which pushes actions into it, and the view
     * model, which receives it through bind in onResume.
     */
    public final EventSubject<UnlinkInput> inputs = EventSubject.create();
    public final UnlinkListConfig adapterFactory = UnlinkListFactory.Companion.create();
    /**
     * One adapter lasts for the fragment's lifetime. The constructor sets its click handler, and
     * renderState replaces its items.
     */
    public final BindingAdapter<ListItem<?, ?>> adapter = new BindingAdapter<>(null, 1, null);
    public final RecyclerView.ItemDecoration itemDecoration = adapterFactory.getItemDecoration();
    /**
     * Opens the account page through the host navigator; the clicked view itself is not used.
     */
    public final View.OnClickListener avatarClickListener = view -> openAccountPage(this, view);
    /**
     * Stays null when onCreateView found no session, which is why onResume checks session() again
     * before touching it.
     */
    public UnlinkSubscriptionViewModel unlinkModel;
    public final NavigationMode navigationMode = NavigationMode.Neither;
    public final Section sectionType = Section.MY_ACCOUNT;
    public final int layoutRes = AppLayouts.fragment_unlink_subscription;

    public UnlinkSubscriptionFragment() {
        // Routes by item type. A Destination navigates directly through MainActivity's navigator.
        // The two click action types go to the view model as inputs. Anything else is ignored.
        // Navigation is skipped when there is no MainActivity or it has no navigator.
        adapter.setOnItemClick((item, binding, pos) -> {
            if (item instanceof Destination) {
                MainActivity activity = MainActivityAccess.getMainActivity(this);

                if (activity != null) {
                    Navigator navigator = activity.getNavigator();

                    if (navigator != null) {
                        navigator.navigate((Destination) item, false);
                    }
                }
            } else if (item instanceof UnlinkClickAction) {
                inputSubject(this).onNext(item);
            } else if (item instanceof SubscriptionClickAction) {
                inputSubject(this).onNext(item);
            }

            return Unit.INSTANCE;
        });
    }

    /**
     * Renders the [state] to the user interface.
     */
    public void renderState(@NonNull UnlinkState state) {
        final ListState listState;

        // Items are applied before the list state is chosen, so the adapter already holds the new
        // items when the binding switches state.
        BindingAdapter.setItemsDefault(adapter, state.getItems(), false, 2, null);

        // Order matters: an error wins over everything, and an initial load comes next. For
        // example, loading while content is already shown falls through to DATA, while a finished
        // load with zero items gives NO_DATA.
        if (state.hasError()) {
            listState = ListState.NO_DATA;
        } else if (state.isLoading() && !state.hasContent()) {
            listState = ListState.LOADING;
        } else if (!state.isLoading() && state.getItems().isEmpty()) {
            listState = ListState.NO_DATA;
        } else {
            listState = ListState.DATA;
        }

        getBinding().setListState(listState);
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    @Override
    @NonNull
    public NavigationMode getNavigationMode() {
        return navigationMode;
    }

    @Override
    @NonNull
    public BaseMainFragment.ResultType getResultType() {
        return sectionType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        final CapiSession session = session();
        // Without a session the view goes through withoutSessionDefault, and no view model or
        // binding wiring is set up.
        if (session == null) {
            return withoutSessionDefault(this, view, null, 1, null);
        }

        final UnlinkSubscriptionViewModel.Factory factory = new UnlinkSubscriptionViewModel.Factory(session.getCapi().resources(), session.getCapi().actions());
        // ViewModelProvider, keyed on this fragment, returns the same UnlinkSubscriptionViewModel
        // across recreated views; the factory builds it only the first time.
        BaseViewModel vm = new ViewModelProvider(this, factory).get(UnlinkSubscriptionViewModel.class);

        unlinkModel = (UnlinkSubscriptionViewModel) vm;

        // The binding is wired only when the base class produced a view.
        if (view != null) {
            getBinding().setTitle(getString(AppStrings.unlink_subscription_title));
            getBinding().setSubscriptionLabel(session.getSubscription().getLabel());
            getBinding().appBar.setOnAvatarClickListener(avatarClickListener);
            getBinding().appBar.setOnBackClickListener(getBackClickListener());
            // The app bar is tied to the recycler. The recycler then gets a vertical layout, the
            // shared adapter and the decoration from UnlinkListConfig.
            getBinding().appBar.attachRecyclerView(getBinding().recycler);

            getBinding().recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            getBinding().recycler.setAdapter(adapter);
            getBinding().recycler.addItemDecoration(itemDecoration);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same guard as in onCreateView: without a session unlinkModel was never assigned, so
        // nothing is subscribed.
        if (session() == null) {
            return;
        }

        DisposableBag disposables = disposables();
        UnlinkSubscriptionViewModel stateModel = unlinkModel;
        // State stream: each emitted state is rendered. An error in the stream is logged and
        // replaced by a fallback UnlinkState with an empty item list.
        DisposableUtils.add(disposables, RxSubscribe.subscribeDefault(
                stateModel.getStates(),
                it -> {
                    Logger.error("unlink resume", "unlink subscription error on update", it);
                    applyState(this, new UnlinkState(false, CollectionsKt.emptyList(), false, null, null, true, 24, null));
                    return Unit.INSTANCE;
                },
                null,
                it -> {
                    applyState(this, it);
                    return Unit.INSTANCE;
                },
                2,
                null
        ));

        DisposableBag effectDisposables = disposables();
        UnlinkSubscriptionViewModel effectModel = unlinkModel;
        // Effect stream: an UnlinkedEffect shows the success dialog and an UnlinkFailedEffect
        // shows the failure dialog. Other effects, or a detached activity, produce nothing.
        DisposableUtils.add(effectDisposables, RxSubscribe.subscribeDefault(
                effectModel.getEffects(),
                it -> {
                    Logger.error("unlink", "unlink subscription error on disconnect effect", it);
                    applyState(this, new UnlinkState(false, CollectionsKt.emptyList(), false, null, null, true, 24, null));
                    return Unit.INSTANCE;
                },
                null,
                effect -> {
                    if (effect instanceof UnlinkedEffect) {
                        Activity activity = getActivity();

                        if (activity != null) {
                            // The result is published before the dialog opens, so it goes out even
                            // if the dialog is never acknowledged.
                            setFragmentResult(this, "unlink_subscription", new Bundle());

                            LinkedSubscription unlinkedSubscription = ((UnlinkedEffect) effect).getSubscription();
                            // Ids are compared null-safely. If both are null they count as equal
                            // and the dialog only goes back. For example, an unlinked id A against
                            // a current id B takes the restart branch.
                            String unlinkedId = unlinkedSubscription == null ? null : unlinkedSubscription.getId();
                            String currentId = null;
                            CapiSession session = session();
                            if (session != null) {
                                Subscription current = session.getSubscription();
                                if (current != null) {
                                    currentId = current.getId();
                                }
                            }

                            // When the ids differ, the effect's subscription is stored and the host restarts
                            // on my account; otherwise the dialog just goes back.
                            showMessageDialog(
                                    this,
                                    AppDrawables.ic_unlink_success,
                                    getString(BaseStrings.unlink_success_title),
                                    ((UnlinkedEffect) effect).getMessage().resolve(getContext()),
                                    !Intrinsics.areEqual(unlinkedId, currentId) ? new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            ComponentActivity activity = getActivity();

                                            if (activity != null) {
                                                AppEnvironment.getSubscriptionStore().setActive(((UnlinkedEffect) effect).getSubscription());
                                                // The active subscription and this intent extra are
                                                // both set on the activity before restart is
                                                // requested.
                                                activity.getIntent().putExtra("key_show_my_account", true);

                                                navController(UnlinkSubscriptionFragment.this).restart();
                                            }

                                            return Unit.INSTANCE;
                                        }
                                    } : new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            ComponentActivity activity = getActivity();

                                            if (activity != null) {
                                                activity.onBackPressed();
                                            }

                                            return Unit.INSTANCE;
                                        }
                                    }
                            );
                        }
                    } else if (effect instanceof UnlinkFailedEffect) {
                        Activity activity = getActivity();

                        if (activity != null) {
                            // Mask 8 makes showConfirmDialogDefaults replace the null action with
                            // going back. The description is kept because bit 4 is clear.
                            showConfirmDialogDefaults(
                                    this,
                                    AppDrawables.ic_unlink_error,
                                    getString(BaseStrings.general_unknown_error),
                                    ((UnlinkFailedEffect) effect).getMessage().resolve(getContext()),
                                    null,
                                    8,
                                    null
                            );
                        }
                    }

                    return Unit.INSTANCE;
                },
                2,
                null
        ));

        DisposableBag inputDisposables = disposables();
        StateModel inputModel = unlinkModel;
        // Inputs are bound last, after both output streams are subscribed, and the binding goes
        // into the same disposable bag.
        DisposableUtils.add(inputDisposables, inputModel.bind(new EventSource[]{inputs}));
    }

    public static NavigationHost navController(UnlinkSubscriptionFragment fragment) {
        return fragment.host();
    }

    public static EventSubject inputSubject(UnlinkSubscriptionFragment fragment) {
        return fragment.inputs;
    }

    public static void showMessageDialog(UnlinkSubscriptionFragment fragment, int iconResId, String title,
                                         CharSequence description, Function0<Unit> onDismissAction) {
        // Static forwarder that lets the effect lambda open the dialog for an explicit fragment.
        fragment.showConfirmDialog(iconResId, title, description, onDismissAction);
    }

    public void showConfirmDialog(int iconResId, String title, CharSequence description,
                                  Function0<Unit> onDismissAction) {
        // The dialog's single button is labelled with the back-to-my-account string, upper-cased
        // in the app locale, and runs the given action. Without a context no dialog is shown.
        Context context = getContext();

        if (context != null) {
            new MessageDialog(
                    Integer.valueOf(iconResId),
                    title,
                    description,
                    new DialogButton(
                            new PlainText(getString(BaseStrings.subscription_back_to_myaccount).toUpperCase(AppEnvironment.getLocale())),
                            onDismissAction
                    ),
                    null,
                    null,
                    48,
                    null
            ).show(context);
        }
    }

    public static void setFragmentResult(UnlinkSubscriptionFragment fragment, String key, Bundle bundle) {
        fragment.publishResult(key, bundle);
    }

    public static void showConfirmDialogDefaults(
            UnlinkSubscriptionFragment fragment,
            int iconResId,
            String title,
            CharSequence description,
            Function0<Unit> onDismissAction,
            int mask,
            Object unused
    ) {
        // Bit 8 replaces the action with going back, bit 4 drops the description.
        if ((mask & 8) != 0) {
            onDismissAction = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ComponentActivity activity = fragment.getActivity();

                    if (activity != null) {
                        activity.onBackPressed();
                    }

                    return Unit.INSTANCE;
                }
            };
        }

        // For example, mask 12 both swaps in the back action and passes a null description.
        fragment.showConfirmDialog(iconResId, title, (mask & 4) != 0 ? null : description, onDismissAction);
    }

    @NonNull
    @Override
    public String getScreenName() {
        // Fixed name reported for this screen.
        return "Abonnement ontkoppelen";
    }

    public static void applyState(UnlinkSubscriptionFragment fragment, UnlinkState state) {
        fragment.renderState(state);
    }

    public static void openAccountPage(UnlinkSubscriptionFragment fragment, View view) {
        // Always opens AccountDestination; the fragment argument only supplies the host, and the
        // view is unused.
        navController(fragment).getNavigator().navigate(AccountDestination.INSTANCE, false, false);
    }

    public enum ListState {
        LOADING, DATA, NO_DATA;

        public static ListState[] allStates() {
            // Returns a new array on each call, in declaration order.
            return new ListState[]{LOADING, DATA, NO_DATA};
        }
    }
}
