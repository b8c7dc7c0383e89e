/*
 * Shows the payment settings screen as a list driven by a view model. onCreateView builds the view
 * model from the current session and wires up the list, its spacing and the save button. onResume
 * subscribes to the view model's state and effect streams and gives it the inputs subject. Actions
 * from list items and the save button are pushed into that subject, with e-mail edits filtered
 * through the pendingUpdate and canSubmit flags. Each state is drawn by renderState, which picks
 * the list state and the save button's visibility, spinner and enabled flag. Effects show a
 * dialog, and a saved invoice setting also logs an event.
 */
package mtm.feature.more.payment_settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.util.Patterns;

import mtm.lib.ui.button.AppButton;

import nl.elmeno.tmobile.my.activity.MainActivity;
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment;
import nl.elmeno.tmobile.my.fragment.main.base.MainActivityAccess;

import unnamed.AppLogger;
import unnamed.BaseViewModel;
import unnamed.BindingItem;
import unnamed.CapiResources;
import unnamed.CapiSession;
import unnamed.Destination;
import unnamed.DialogBuilder;
import unnamed.DialogButton;
import unnamed.EBillChanged;
import unnamed.EmailChanged;
import unnamed.FragmentPaymentSettingsBinding;
import unnamed.InvoiceSettingSaved;
import unnamed.ItemAdapter;
import unnamed.LayoutIds;
import unnamed.Navigator;
import unnamed.NotificationSetting;
import unnamed.PaymentSettingsEffect;
import unnamed.PaymentSettingsInput;
import unnamed.PaymentSettingsMessage;
import unnamed.PaymentSettingsState;
import unnamed.PaymentSettingsViewModel;
import unnamed.PaymentSettingsViewModelFactory;
import unnamed.R;
import unnamed.RequestRegistry;
import unnamed.SavePaymentSettings;
import unnamed.Spacing;
import unnamed.SpacingDecorations;
import unnamed.StringIds;
import unnamed.StringResource;
import unnamed.SubscriptionLabel;
import io.reactivex.Observable;
import kotlin.Unit;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.jvm.functions.Function3;
import kotlin.collections.CollectionsKt;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.functions.Function1;

public final class PaymentSettingsFragment extends BaseMainFragment<FragmentPaymentSettingsBinding> {
    /**
     * Carries every user action to the view model, which gets it through processInputs in
     * onResume. A PublishSubject keeps no history, so an action emitted while nothing is
     * subscribed is lost.
     */
    public final PublishSubject<PaymentSettingsInput> inputs;
    /**
     * Starts true and becomes false once an invalid e-mail text has been forwarded. While it is
     * false, invalid texts without "@" are dropped, and a valid or empty text sets it back to
     * true.
     */
    public boolean canSubmit;
    /**
     * Assigned only in onCreateView, and only when a session exists there. It is read by onResume.
     */
    public PaymentSettingsViewModel settingsModel;
    public final ItemAdapter<BindingItem<?, ?>> adapter;
    public final RecyclerView.ItemDecoration itemDecoration;
    /**
     * Starts false. The first EmailChanged only sets it to true, and from then on each
     * EmailChanged goes through the e-mail checks.
     */
    public boolean pendingUpdate;
    public final int layoutId;
    public final BaseMainFragment.ResultType section;

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public BaseMainFragment.ResultType getResultType() {
        return section;
    }

    /**
     * Builds the adapter with its item callback and the spacing decoration once. Both are held in
     * final fields and attached to the list in onCreateView.
     */
    public PaymentSettingsFragment() {
        this.inputs = PublishSubject.create();
        this.canSubmit = true;
        ItemAdapter<BindingItem<?, ?>> itemAdapter = new ItemAdapter<>();
        // Routes clicks and edits from the list items into the view model's input stream.
        final class ItemCallback extends Lambda implements Function3 {
            public ItemCallback() {
                super(3);
            }

            @Override
            public Object invoke(Object item, Object binding, Object position) {
                onItem(item, (ViewDataBinding) binding, ((Number) position).intValue());
                return Unit.INSTANCE;
            }

            /**
             * A Destination item is dropped with no effect when there is no MainActivity or no
             * navigation.
             */
            public final void onItem(Object item, ViewDataBinding viewDataBinding, int i) {
                // A null binding fails this check before the item is looked at.
                Intrinsics.checkNotNullParameter(viewDataBinding, "$noName_1");
                if (item instanceof Destination) {
                    MainActivity mainActivity = MainActivityAccess.getMainActivity(PaymentSettingsFragment.this);
                    if (mainActivity != null) {
                        Navigator navigation = mainActivity.getNavigator();
                        if (navigation != null) {
                            navigation.navigate((Destination) item, false, false);
                        }
                    }
                } else if (item instanceof PaymentSettingsInput) {
                    // While pendingUpdate is false, an EmailChanged event only sets the flag. The
                    // first one is therefore never forwarded.
                    if (item instanceof EmailChanged) {
                        if (PaymentSettingsFragment.isPendingUpdate(PaymentSettingsFragment.this)) {
                            EmailChanged textInput = (EmailChanged) item;
                            // Text that is a valid e-mail address, or is empty, is always forwarded
                            // and re-enables submitting.
                            if (isEmailAddress(textInput.getText()) || textInput.getText().length() == 0) {
                                PaymentSettingsFragment.getInputs(PaymentSettingsFragment.this).onNext(item);
                                PaymentSettingsFragment.setCanSubmit(PaymentSettingsFragment.this, true);
                                PaymentSettingsFragment.setPendingUpdate(PaymentSettingsFragment.this, true);
                            } else if (textInput.getText().contains("@") && !isEmailAddress(textInput.getText())) {
                                PaymentSettingsFragment.setCanSubmit(PaymentSettingsFragment.this, false);
                                PaymentSettingsFragment.getInputs(PaymentSettingsFragment.this).onNext(item);
                            } else if (PaymentSettingsFragment.isCanSubmit(PaymentSettingsFragment.this)) {
                                PaymentSettingsFragment.setCanSubmit(PaymentSettingsFragment.this, false);
                                PaymentSettingsFragment.getInputs(PaymentSettingsFragment.this).onNext(item);
                            }
                        } else {
                            PaymentSettingsFragment.setPendingUpdate(PaymentSettingsFragment.this, true);
                        }
                    } else {
                        // All other inputs reach the model unchanged.
                        PaymentSettingsFragment.getInputs(PaymentSettingsFragment.this).onNext(item);
                    }
                } else if (item instanceof Boolean) {
                    // Plain Boolean items (the e-bill switch) are wrapped in EBillChanged before
                    // reaching the model.
                    PaymentSettingsFragment.getInputs(PaymentSettingsFragment.this).onNext(new EBillChanged((Boolean) item));
                }
            }
        }
        itemAdapter.setListener(new ItemCallback());
        this.adapter = itemAdapter;
        // Base spacing for every list item; SpacingRule then changes it per item type.
        this.itemDecoration = SpacingDecorations.create(new Spacing(8, 0, 0, 0), 40, 0, SpacingRule.INSTANCE);
        this.section = BaseMainFragment.ResultType.SETTINGS;
        this.layoutId = LayoutIds.fragment_payment_settings;
    }

    /**
     * A complete e-mail address, as the e-mail field accepts it.
     */
    public static boolean isEmailAddress(String text) {
        // Uses Android's Patterns.EMAIL_ADDRESS and requires the whole text to match. An empty
        // text does not match, which is why the caller checks for it separately.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    @Override
    public String getScreenName() {
        return "payment_settings";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The view returned here may be null, and getBinding() is used below only when it is not.
        View fragmentView = super.onCreateView(layoutInflater, viewGroup, bundle);
        CapiSession session = getCapiSession();
        // Without a session, settingsModel is never assigned. onResume checks the session for the
        // same reason and returns before reading it.
        if (session == null) {
            return noSessionView(fragmentView);
        }
        // The view model is built from the session's client resources and request cache. A
        // ViewModelProvider scoped to this fragment returns the existing instance on later calls,
        // so the factory is used only the first time and the view model outlives re-created views.
        CapiResources resources = session.capiClient().getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "session.capi.resources()");
        RequestRegistry actions = session.capiClient().getCapiCache();
        Intrinsics.checkNotNullExpressionValue(actions, "session.capi.actions()");
        PaymentSettingsViewModelFactory factory = new PaymentSettingsViewModelFactory(resources, actions);
        ViewModel viewModel = new ViewModelProvider(this, factory).get(PaymentSettingsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     \u2026ngsViewModel::class.java)");
        this.settingsModel = (PaymentSettingsViewModel) viewModel;
        if (fragmentView != null) {
            getBinding().setTitle(getString(R.string.paymentSettingsTitle));
            getBinding().setBackEnabled(true);
            getBinding().appBar.setOnBackClickListener(getBackClickListener());
            getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            getBinding().recyclerView.setAdapter(this.adapter);
            getBinding().recyclerView.addItemDecoration(this.itemDecoration);
            // The save button sends SavePaymentSettings through the same inputs subject as the
            // list edits.
            getBinding().button.setOnClickListener(view -> onSaveClick(this, view));
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getCapiSession() == null) {
            return;
        }
        // States are drawn through StateCallback with ErrorCallback on failure. The completion
        // handler does nothing.
        CompositeDisposable stateDisposables = getPauseDisposables();
        PaymentSettingsViewModel stateModel = settingsModel;
        // This throws when a session exists now but did not when onCreateView ran, because
        // settingsModel was never assigned then.
        if (stateModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsModel");
            stateModel = null;
        }
        add(stateDisposables, SubscribersKt.subscribeBy(stateModel.viewState(), new ErrorCallback(), () -> Unit.INSTANCE, new StateCallback()));
        CompositeDisposable effectDisposables = getPauseDisposables();
        BaseViewModel<PaymentSettingsState, PaymentSettingsEffect, PaymentSettingsInput> effectModel = settingsModel;
        if (effectModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsModel");
            effectModel = null;
        }
        // ErrorLogger only logs, so a failed effect stream leaves the screen as it is. After
        // onError, no more effects arrive on this subscription.
        add(effectDisposables, SubscribersKt.subscribeBy(effectModel.viewEffects(), ErrorLogger.INSTANCE, () -> Unit.INSTANCE, new EffectCallback()));
        CompositeDisposable inputDisposables = getPauseDisposables();
        BaseViewModel<PaymentSettingsState, PaymentSettingsEffect, PaymentSettingsInput> inputModel = settingsModel;
        if (inputModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsModel");
            inputModel = null;
        }
        // processInputs takes an array of sources, and only the inputs subject is passed.
        Observable[] sources = new Observable[1];
        PublishSubject<PaymentSettingsInput> inputStream = inputs;
        Intrinsics.checkNotNullExpressionValue(inputStream, "inputs");
        sources[0] = inputStream;
        // Each subscription is added to the same pause container.
        add(inputDisposables, inputModel.processInputs(sources));
    }

    public final class EffectCallback extends Lambda implements Function1 {
        public EffectCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object effect) {
            onEffect((PaymentSettingsEffect) effect);
            return Unit.INSTANCE;
        }

        /**
         * Effects of any other type are ignored. A saved invoice setting is logged as an event
         * before its message dialog, and dialogs are skipped while the fragment has no activity.
         */
        public final void onEffect(PaymentSettingsEffect effect) {
            Intrinsics.checkNotNullParameter(effect, "effect");
            if (effect instanceof InvoiceSettingSaved) {
                PaymentSettingsFragment.onInvoiceSetting(PaymentSettingsFragment.this, ((InvoiceSettingSaved) effect).getSetting());
                FragmentActivity activity = PaymentSettingsFragment.this.getActivity();
                if (activity != null) {
                    showMessage(activity, ((InvoiceSettingSaved) effect).getMessage());
                }
            } else if (effect instanceof PaymentSettingsMessage) {
                FragmentActivity activity = PaymentSettingsFragment.this.getActivity();
                if (activity != null) {
                    showMessage(activity, ((PaymentSettingsMessage) effect).getMessage());
                }
            }
        }
    }

    /**
     * Static accessors that let the inner callbacks read and write the fragment's flags and inputs
     * subject.
     */
    public static final boolean isCanSubmit(PaymentSettingsFragment paymentSettingsFragment) {
        return paymentSettingsFragment.canSubmit;
    }

    public static final PublishSubject getInputs(PaymentSettingsFragment paymentSettingsFragment) {
        return paymentSettingsFragment.inputs;
    }

    public static final void setCanSubmit(PaymentSettingsFragment paymentSettingsFragment, boolean value) {
        paymentSettingsFragment.canSubmit = value;
    }

    public static final boolean isPendingUpdate(PaymentSettingsFragment paymentSettingsFragment) {
        return paymentSettingsFragment.pendingUpdate;
    }

    public static final void setPendingUpdate(PaymentSettingsFragment paymentSettingsFragment, boolean value) {
        paymentSettingsFragment.pendingUpdate = value;
    }

    /**
     * A dialog with the message and an OK button.
     */
    public static void showMessage(Context context, SubscriptionLabel message) {
        // The message label is resolved against the given context, and the only button offered is
        // OK. String.valueOf turns a null label into the text "null".
        new DialogBuilder(null, String.valueOf(message.label(context)), "", new DialogButton(new StringResource(StringIds.ok), null, null), null, null).show(context);
    }

    public static final void onInvoiceSetting(PaymentSettingsFragment paymentSettingsFragment, NotificationSetting invoiceSetting) {
        paymentSettingsFragment.publishInvoiceSetting(invoiceSetting);
    }

    public static final void onSettingsState(PaymentSettingsFragment paymentSettingsFragment, PaymentSettingsState state) {
        paymentSettingsFragment.renderState(state);
    }

    /**
     * Emits the single SavePaymentSettings input. Whether a save is possible is decided by the
     * view model and by the button's enabled flag set in renderState.
     */
    public static final void onSaveClick(PaymentSettingsFragment paymentSettingsFragment, View view) {
        Intrinsics.checkNotNullParameter(paymentSettingsFragment, "this$0");
        paymentSettingsFragment.inputs.onNext(SavePaymentSettings.INSTANCE);
    }

    public final void publishInvoiceSetting(NotificationSetting invoiceSetting) {
        // Example: a channel of "EMAIL" logs "email", "Post" logs "no report", and a null setting
        // also logs "no report", because the comparisons ignore case and fail on null.
        Bundle bundle = new Bundle();
        // Any channel other than these three (or none) is reported as "no report".
        String channel = invoiceSetting == null ? null : invoiceSetting.channel();
        String value = "email".equalsIgnoreCase(channel) ? "email" : "invoice".equalsIgnoreCase(channel) ? "invoice" : "sms".equalsIgnoreCase(channel) ? "sms" : "no report";
        bundle.putString("payment_setting_invoice", value);
        logEvent("payment_setting_invoice_update", bundle);
    }

    public final void renderState(PaymentSettingsState state) {
        ListState listState;
        // The items are replaced before the list state is chosen, so the adapter already holds the
        // new items whatever state is shown.
        this.adapter.setItems(state.getItems(), true);
        // The checks are ordered, and the first match wins. For example, an error shows NO_DATA
        // even when there is no e-mail address either.
        if (state.getHasError()) {
            listState = ListState.NO_DATA;
        } else if (state.getHasNoEmail()) {
            listState = ListState.NO_EMAIL;
        } else if (state.isLoading() && !state.getHasChanges()) {
            listState = ListState.LOADING;
        } else if (!state.isLoading() && state.getItems().isEmpty()) {
            listState = ListState.NO_DATA;
        } else {
            listState = ListState.DATA;
        }
        getBinding().setListState(listState);
        // The button is shown only when there are changes and the list is in DATA.
        getBinding().button.setVisibility((state.getHasChanges() && listState == ListState.DATA) ? View.VISIBLE : View.GONE);
        // The spinner shows only while a save is loading; every other state resets the button.
        if (state.isLoading() && state.getHasChanges()) {
            AppButton appButton = getBinding().button;
            Intrinsics.checkNotNullExpressionValue(appButton, "getBinding().button");
            appButton.showLoading(null);
        } else {
            getBinding().button.reset();
        }
        // Enabled only in DATA, so canSave alone cannot enable saving on an empty, loading or
        // no-email screen.
        getBinding().button.setEnabled(state.getCanSave() && listState == ListState.DATA);
        // Only the no-email case writes emptyText here.
        if (state.getHasNoEmail()) {
            getBinding().emptyText.setText(getString(R.string.paymentSettingsNoEmail));
        }
    }

    /**
     * Handles a failure of the state stream. After onError this subscription delivers no more
     * states, so the screen keeps the fallback until a new subscription is made.
     */
    private final class ErrorCallback extends Lambda implements Function1 {
        public ErrorCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object error) {
            invoke((Throwable) error);
            return Unit.INSTANCE;
        }

        public final void invoke(Throwable th) {
            Intrinsics.checkNotNullParameter(th, "it");
            // renderState below recomputes the list state from the fallback state, so it can
            // replace this NO_DATA.
            getBinding().setListState(ListState.NO_DATA);
            AppLogger.e("Payment settings", "exception", th);
            // The fallback has an empty item list, so renderState also clears the adapter.
            PaymentSettingsFragment.onSettingsState(PaymentSettingsFragment.this, new PaymentSettingsState(false, CollectionsKt.emptyList(), false, false, false, true));
        }
    }

    public enum ListState {
        LOADING,
        DATA,
        NO_DATA,
        NO_EMAIL;

        /**
         * Returns a new array on each call, with the constants in declaration order.
         */
        public static final ListState[] all() {
            return new ListState[]{LOADING, DATA, NO_DATA, NO_EMAIL};
        }
    }

    public final class StateCallback extends Lambda implements Function1 {
        public StateCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object state) {
            onState((PaymentSettingsState) state);
            return Unit.INSTANCE;
        }

        /**
         * Each state the view model emits is passed on to renderState.
         */
        public final void onState(PaymentSettingsState state) {
            Intrinsics.checkNotNullParameter(state, "it");
            PaymentSettingsFragment.onSettingsState(PaymentSettingsFragment.this, state);
        }
    }
}
