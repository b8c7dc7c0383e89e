/*
 * Shows the choice screen for linking a subscription: two option buttons push selection events
 * into a subject that the view model consumes, and the view model's update and state streams drive
 * the progress bar and navigation. onCreateView creates the view model for the account and decides
 * whether the home option is visible. onResume, which needs that view model, subscribes to updates
 * and states and then binds the action subject, adding each to the pause disposables. States lead
 * to a contract, address, no-contract, confirm-type or error screen, or, for a fixed subscription,
 * a warning dialog.
 */
package nl.elmeno.tmobile.my.fragment.main.add_subscription.fixed_subscription;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Iterator;
import java.util.List;

import nl.elmeno.tmobile.capi.model.resource.ProductType;
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment;

import unnamed.Account;
import unnamed.AddressAction;
import unnamed.AlertDialog;
import unnamed.ButtonColors;
import unnamed.Collections;
import unnamed.ConfirmState;
import unnamed.ConfirmTypeAction;
import unnamed.ContractAction;
import unnamed.ContractInfo;
import unnamed.Destination;
import unnamed.DialogButton;
import unnamed.DialogInfo;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.ErrorAction;
import unnamed.ErrorState;
import unnamed.FeatureFlags;
import unnamed.FirstOptionSelected;
import unnamed.Function1;
import unnamed.HostPresenter;
import unnamed.IconResources;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.NoContractAction;
import unnamed.PublishSubject;
import unnamed.Result;
import unnamed.RxExt;
import unnamed.SecondOptionSelected;
import unnamed.CapiSession;
import unnamed.StringResource;
import unnamed.Strings;
import unnamed.Subscriber;
import unnamed.Subscription;
import unnamed.SubscriptionEvent;
import unnamed.SubscriptionItem;
import unnamed.SubscriptionTypeBinding;
import unnamed.SubscriptionUpdate;
import unnamed.SubscriptionViewModel;
import unnamed.TextStyle;
import unnamed.TitleStrings;
import unnamed.Unit;
import unnamed.ViewModel;
import unnamed.ViewModelContract;
import unnamed.ViewModelFactory;
import unnamed.ViewState;
import unnamed.ZeroArgFunction;

public final class SubscriptionTypeFragment extends BaseMainFragment<SubscriptionTypeBinding> {

    public final int titleRes = TitleStrings.subscriptionTypeTitle;
    public final NavigationMode navigationMode = NavigationMode.Neither;
    /**
     * Assigned in onCreateView only when an account exists; onResume reads it three times and
     * needs it set by then.
     */
    public SubscriptionViewModel viewModel;

    /**
     * Carries FirstOptionSelected and SecondOptionSelected to the view model once onResume has
     * bound it. A PublishSubject delivers only to observers present when an event is emitted, so a
     * click pushed before the binding exists is not replayed.
     */
    public final PublishSubject<SubscriptionEvent> actions = PublishSubject.create();

    /**
     * Shows the progress bar before emitting, so the bar stays up until an update handler or the
     * state handler hides it on the next result, state or error.
     */
    public static final void onSecondOptionClicked(SubscriptionTypeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getBinding().progress.setVisibility(View.VISIBLE);
        fragment.actions.onNext(SecondOptionSelected.INSTANCE);
    }

    /**
     * Same as the second option but emits FirstOptionSelected; both options share the same
     * progress bar.
     */
    public static final void onFirstOptionClicked(SubscriptionTypeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getBinding().progress.setVisibility(View.VISIBLE);
        fragment.actions.onNext(FirstOptionSelected.INSTANCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A null view from super skips all setup and is returned unchanged.
        if (view != null) {
            Account account = getAccount();
            // Without an account there is no id to key the view model, so the base class handles
            // the screen and viewModel stays unassigned.
            if (account == null) {
                return BaseMainFragment.handleMissingAccount(this, view, null, 1, null);
            }
            // The factory is keyed by the account id, and the provider scopes the view model to
            // this fragment.
            ViewModel model = new ViewModelProvider(this, new ViewModelFactory(account.getId())).get(SubscriptionViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026riptionModel::class.java)");
            viewModel = (SubscriptionViewModel) model;

            // Close and back share the base class's close listener.
            getBinding().closeButton.setOnClickListener(getCloseListener());
            getBinding().backButton.setOnClickListener(getCloseListener());
            getBinding().firstOption.setOnClickListener((View v) -> onFirstOptionClicked(this, v));
            getBinding().secondOption.setOnClickListener((View v) -> onSecondOptionClicked(this,  v));

            // The home option is shown only when the feature is enabled and the
            // current account has no THUIS item yet.
            boolean thuis = true;

            SubscriptionTypeBinding binding = getBinding();
            // The home option is hidden when the flag is off or when the account, its subscription
            // or its item list is missing.
            if (FeatureFlags.fixedSubscription.isEnabled()) {
                // The account here comes from the session's current account, not from getAccount()
                // used above.
                Account currentAccount = Session.getInstance().getCurrentAccount();
                if (currentAccount != null) {
                    Subscription subscription = currentAccount.getSubscription();
                    if (subscription != null) {
                        List<Subscription.Item> subscriptionItems = subscription.getItems();
                        if (subscriptionItems != null) {
                            // Starts false for an empty list, so an empty list leaves the home
                            // option visible.
                            boolean hasThuis = !subscriptionItems.isEmpty();
                            Iterator iterator = subscriptionItems.iterator();
                            // Ends true only if some item is THUIS: each other item resets it to
                            // false, and the first THUIS item sets it and stops the loop. For
                            // items [MOBILE, THUIS] it goes false then true, hiding the option;
                            // for [MOBILE] it ends false and the option stays shown.
                            while (iterator.hasNext()) {
                                Subscription.Item item = (Subscription.Item) iterator.next();
                                if (item.getType() == ProductType.THUIS) {
                                    hasThuis = true;
                                    break;
                                } else {
                                    hasThuis = false;
                                }
                            }
                            if (hasThuis) {
                                thuis = false;
                            }
                        } else {
                            thuis = false;
                        }
                    } else {
                        thuis = false;
                    }
                } else {
                    thuis = false;
                }
            } else {
                thuis = false;
            }
            binding.setShowHomeOption(thuis);
        }
        return view;
    }

    @Override
    public String getScreenName() {
        return "LinkSubscriptionChoice";
    }

    @Override
    public List<SubscriptionItem> getSubscriptionItems() {
        return Collections.listOf(new SubscriptionItem(TextStyle.Kind.Highlight));
    }

    @Override
    public NavigationMode getNavigationMode() {
        return this.navigationMode;
    }

    @Override
    public int getTitleRes() {
        return this.titleRes;
    }

    @Override
    public void onResume() {
        super.onResume();

        // All three subscriptions go into the base class's pause disposables and are made on each
        // resume, not once in onCreateView.
        CompositeDisposable disposables = getPauseDisposables();
        SubscriptionViewModel updatesModel = viewModel;
        // Guards against viewModel never having been assigned, as when onCreateView took the
        // missing-account path.
        if (updatesModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            updatesModel = null;
        }
        // Updates only hide the progress bar, on a result or on an error; the update values are
        // not inspected here.
        RxExt.add(disposables, Subscriber.subscribeBy(updatesModel.getUpdates(), new HideProgressOnError(), null, new HideProgressOnResult(), 2, null));

        CompositeDisposable stateDisposables = getPauseDisposables();
        ViewModelContract statesModel = viewModel;
        if (statesModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            statesModel = null;
        }
        // States hide the progress bar and drive navigation through StateHandler; errors in this
        // stream are logged.
        RxExt.add(stateDisposables, Subscriber.subscribeBy(statesModel.getStates(), new LogErrorHandler(), null, new StateHandler(), 2, null));

        CompositeDisposable actionDisposables = getPauseDisposables();
        ViewModelContract actionsModel = viewModel;
        if (actionsModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            actionsModel = null;
        }
        // Bound last, after the update and state streams are observed, so the view model's
        // response to a selection reaches handlers that are already subscribed.
        RxExt.add(actionDisposables, actionsModel.bind(actions));
    }

    /**
     * Gives the local classes the base class's presenter, whose navigator carries out each
     * navigation on this screen.
     */
    public static final HostPresenter getHostPresenter(SubscriptionTypeFragment fragment) {
        return fragment.getPresenter();
    }

    public final void showErrorDialog() {
        Context context = getContext();
        // Without a context no dialog is shown.
        if (context != null) {
            final class ShowDialogAction extends Lambda implements ZeroArgFunction {

                @Override
                public Object invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    // Opens an info dialog with the fixed-subscription text, replacing nothing on
                    // the back stack flags passed here as false.
                    getHostPresenter(SubscriptionTypeFragment.this).getNavigator().navigate(new DialogInfo(Strings.fixedSubscriptionInfo, true, true, null, 8, null), false, false);
                }

                ShowDialogAction() {
                    super(0);
                }
            }
            final class GoBackAction extends Lambda implements  ZeroArgFunction {

                @Override
                public Object invoke() {
                    run();
                    return Unit.INSTANCE;
                }


                public final void run() {
                    ComponentActivity activity = getActivity();
                    if (activity != null) {
                        // Leaves this screen through the activity's back handling; nothing happens
                        // when the fragment has no activity.
                        activity.onBackPressed();
                    }
                }

                GoBackAction() {
                    super(0);
                }
            }
            // The title string is also the label of the primary button, which opens the info
            // dialog; the secondary button goes back.
            int titleText = Strings.fixedSubscriptionTitle;
            new AlertDialog(Integer.valueOf(IconResources.warning),
                    getString(titleText),
                    getString(Strings.fixedSubscriptionMessage),
                    new DialogButton(new StringResource(titleText), Integer.valueOf(ButtonColors.primary), new ShowDialogAction()),
                    new DialogButton(new StringResource(Strings.backLabel), Integer.valueOf(ButtonColors.secondary), new GoBackAction()),
                    null,
                    32,
                    null).show(context);
        }
    }

    public static final void showSubscriptionDialog(SubscriptionTypeFragment fragment) {
        // Lets StateHandler open the warning dialog through one entry point.
        fragment.showErrorDialog();
    }

    /**
     * Error handler for the update stream: hides the progress bar and drops the error.
     */
    final class HideProgressOnError extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
            invoke((Throwable) o);
            return Unit.INSTANCE;
        }

        public final void invoke(Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SubscriptionTypeFragment.this.getBinding().progress.setVisibility(View.GONE);
        }

        HideProgressOnError() {
            super(1);
        }
    }

    /**
     * Result handler for the update stream: hides the progress bar whatever the result holds.
     */
    final class HideProgressOnResult extends Lambda implements Function1  {
        @Override
        public Object invoke(Object o) {
            handleResult((Result) o);
            return Unit.INSTANCE;
        }

        public final void handleResult(Result<SubscriptionUpdate> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SubscriptionTypeFragment.this.getBinding().progress.setVisibility(View.GONE);
        }

        HideProgressOnResult() {
            super(1);
        }
    }

    /**
     * Error handler for the state stream: hides the progress bar and logs the error with the tag
     * as written.
     */
    final class LogErrorHandler extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
            invoke((Throwable) o);
            return Unit.INSTANCE;
        }


        public final void invoke(Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            SubscriptionTypeFragment.this.getBinding().progress.setVisibility(View.GONE);
            Logger.error("SubscriptionChangeAddressFragment", "State", it);
        }

        LogErrorHandler() {
            super(1);
        }
    }

    /**
     * Turns each view state into a dialog or a navigation step through the presenter's navigator.
     */
    final class StateHandler extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
            handleState((ViewState) o);
            return Unit.INSTANCE;
        }

        public final void handleState(ViewState it) {
            boolean fixedSubscription;

            Intrinsics.checkNotNullParameter(it, "it");
            // Every state hides the progress bar first, including states that match neither branch
            // below and so cause no navigation.
            SubscriptionTypeFragment.this.getBinding().progress.setVisibility(View.GONE);
            if (it instanceof ErrorState) {
                Account anyAccount = getAccount();
                if (anyAccount != null) {
                    Subscription subscription = anyAccount.getSubscription();
                    // No account or no subscription counts as not fixed, which rules out the
                    // warning dialog.
                    fixedSubscription = subscription != null && subscription.isFixed();
                } else {
                    fixedSubscription = false;
                }
                // The dialog needs both a fixed subscription and the error's own request for it;
                // otherwise the error screen for the link-subscription flow opens.
                if (fixedSubscription && ((ErrorState) it).shouldShowDialog()) {
                    showSubscriptionDialog(SubscriptionTypeFragment.this);
                } else {
                    Navigator navigator = getHostPresenter(SubscriptionTypeFragment.this).getNavigator();
                    Destination.Flow.LinkSubscription action = Destination.Flow.LinkSubscription.INSTANCE;
                    navigator.navigate(new ErrorAction(action), false, false);
                }
            } else if (it instanceof ConfirmState) {
                Account anyAccount = getAccount();
                if (anyAccount != null) {
                    Subscription subscription = anyAccount.getSubscription();
                    fixedSubscription = subscription != null && subscription.isFixed();
                } else {
                    fixedSubscription = false;
                }
                if (fixedSubscription) {
                    CharSequence address = ((ConfirmState) it).getAddress();
                    // Null and zero-length addresses both count as empty; for a fixed subscription
                    // that shows the dialog and returns before the contract routing.
                    boolean isEmpty = address == null || address.length() == 0;
                    if (isEmpty) {
                        showSubscriptionDialog(SubscriptionTypeFragment.this);
                        return;
                    }
                }
                ConfirmState state = (ConfirmState) it;
                // Routes by contract count: one contract goes straight to that contract, two or
                // more go to the address screen, none found goes to the no-contract screen, and
                // NONE goes to type confirmation.
                switch (state.getContractCount()) {
                    case ONE:
                        // Only the contract id is supplied to ContractInfo; its other object
                        // arguments are null.
                        getHostPresenter(SubscriptionTypeFragment.this).getNavigator().navigate(new ContractAction(new ContractInfo(state.getContractId(), 1, null, null, null, null, null, null, 252, null)), false, false);
                        break;
                    case TWO_OR_MORE:
                        Navigator navigator = getHostPresenter(SubscriptionTypeFragment.this).getNavigator();
                        AddressAction addressAction = new AddressAction(null, 1, null);
                        navigator.navigate(addressAction, false, false);
                        break;
                    case NO_CONTRACT_FOUND:
                        getHostPresenter(SubscriptionTypeFragment.this).getNavigator().navigate(NoContractAction.INSTANCE, false, false);
                        break;
                    case NONE:
                        getHostPresenter(SubscriptionTypeFragment.this).getNavigator().navigate(new ConfirmTypeAction(true, null, 2, null), false, false);
                        break;
                }
            }
        }

        StateHandler() {
            super(1);
        }
    }
}
