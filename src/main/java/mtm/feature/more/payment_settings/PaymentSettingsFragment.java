package mtm.feature.more.payment_settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.button.c;

import nl.elmeno.tmobile.my.activity.MainActivity;
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment;

import unnamed.cz;
import unnamed.dj3;
import unnamed.do4;
import unnamed.dy1;
import unnamed.en1;
import unnamed.ev;
import io.reactivex.rxjava3.core.ObservableSource;
import unnamed.fj3;
import unnamed.gj3;
import kotlin.Unit;
import unnamed.ip3;
import unnamed.iy3;
import unnamed.iz3;
import unnamed.jj3;
import unnamed.k71;
import unnamed.ki1;
import unnamed.mh4;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import unnamed.mw0;
import kotlin.jvm.functions.Function3;
import kotlin.collections.CollectionsKt;
import unnamed.pm2;
import unnamed.pq4;
import unnamed.q95;
import unnamed.rj4;
import unnamed.rq4;
import unnamed.ru5;
import unnamed.se4;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.ur1;
import unnamed.v52;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ws1;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import unnamed.y03;
import unnamed.yx4;

/**
 * Screen for payment settings. List items, toggles and the save button all report through the
 * inputs stream, and the view model renders back through renderState.
 */
public final class PaymentSettingsFragment extends BaseMainFragment<ki1> {
    public final PublishSubject<fj3> inputs;
    public boolean canSubmit;
    public jj3 settingsModel;
    public final en1<v52<?, ?>> adapter;
    public final RecyclerView.ItemDecoration itemDecoration;
    /**
     * Stays false until the first text-input event arrives. That first event is not forwarded to
     * the model.
     */
    public boolean pendingUpdate;
    public final int titleRes;
    public final BaseMainFragment.b section;

    @Override
    public int K() {
        return titleRes;
    }

    @Override
    public BaseMainFragment.b j0() {
        return section;
    }

    public PaymentSettingsFragment() {
        // The only input source handed to the view model in onResume. Item edits, wrapped Boolean
        // toggles and the save marker all go through it.
        this.inputs = PublishSubject.create();
        this.canSubmit = true;
        en1<v52<?, ?>> itemAdapter = new en1<>(null, 1, null);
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
             * A mw0 item is dropped with no effect when there is no MainActivity or no navigation.
             */
            public final void onItem(Object item, ViewDataBinding viewDataBinding, int i) {
                Intrinsics.checkNotNullParameter(viewDataBinding, "$noName_1");
                if (item instanceof mw0) {
                    MainActivity mainActivity = k0();
                    if (mainActivity != null) {
                        y03 navigation = mainActivity.k();
                        if (navigation != null) {
                            navigation.y((mw0) item, false);
                        }
                    }
                } else if (item instanceof fj3) {
                    // While pendingUpdate is false, a ws1 event only sets the flag. The first one
                    // is therefore never forwarded.
                    if (item instanceof ws1) {
                        if (PaymentSettingsFragment.isPendingUpdate(PaymentSettingsFragment.this)) {
                            ws1 textInput = (ws1) item;
                            // Text that passes ur1.a, or is empty, is always forwarded and
                            // re-enables submitting.
                            if (ur1.a(textInput.a()) || textInput.a().length() == 0) {
                                PaymentSettingsFragment.getInputs(PaymentSettingsFragment.this).onNext(item);
                                PaymentSettingsFragment.setCanSubmit(PaymentSettingsFragment.this, true);
                                PaymentSettingsFragment.setPendingUpdate(PaymentSettingsFragment.this, true);
                            } else if (ur1.b(textInput.a()) && !ur1.a(textInput.a())) {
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
                        PaymentSettingsFragment.getInputs(PaymentSettingsFragment.this).onNext(item);
                    }
                } else if (item instanceof Boolean) {
                    // Plain Boolean items are wrapped in q95 before reaching the model.
                    PaymentSettingsFragment.getInputs(PaymentSettingsFragment.this).onNext(new q95((Boolean) item));
                }
            }
        }
        itemAdapter.g(new ItemCallback());
        this.adapter = itemAdapter;
        // Items use 8 as the first spacing value by default. SpacingRule substitutes 24 for some
        // item types.
        this.itemDecoration = rq4.b(new pq4(8, 0, 0, 0, 14, null), 40, null, SpacingRule.INSTANCE, 4, null);
        this.section = BaseMainFragment.b.SETTINGS;
        this.titleRes = iy3.g;
    }

    @Override
    public String c0() {
        return "payment_settings";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View fragmentView = super.onCreateView(layoutInflater, viewGroup, bundle);
        rj4 session = S();
        // Without a session, settingsModel is never assigned. onResume checks S() for the same
        // reason and returns before reading it.
        if (session == null) {
            return BaseMainFragment.q0(this, fragmentView, null, 1, null);
        }
        cz resources = session.r().b();
        Intrinsics.checkNotNullExpressionValue(resources, "session.capi.resources()");
        ev actions = session.r().e();
        Intrinsics.checkNotNullExpressionValue(actions, "session.capi.actions()");
        // The view model's factory is built from this session's resources and actions.
        mh4 factory = new mh4(resources, actions);
        ru5 viewModel = new ViewModelProvider(this, factory).get(jj3.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     \u2026ngsViewModel::class.java)");
        this.settingsModel = (jj3) viewModel;
        if (fragmentView != null) {
            L().G(getString(iz3.Z));
            L().F(true);
            L().r.setOnBackClickListener(l0());
            RecyclerView recyclerView = L().u;
            Context context = getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            L().u.setAdapter(this.adapter);
            L().u.addItemDecoration(this.itemDecoration);
            PaymentSettingsFragment fragment = this;
            L().q.setOnClickListener(view -> onSaveClick(fragment, view));
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (S() == null) {
            return;
        }
        CompositeDisposable stateDisposables = N();
        jj3 stateModel = settingsModel;
        if (stateModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsModel");
            stateModel = null;
        }
        // State errors are handled by ErrorCallback, which also resets the screen. Effect errors
        // below are only logged.
        DisposableKt.plusAssign(stateDisposables, SubscribersKt.subscribeBy(stateModel.b(), new ErrorCallback(), () -> Unit.INSTANCE, new StateCallback()));
        CompositeDisposable effectDisposables = N();
        do4 effectModel = settingsModel;
        if (effectModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsModel");
            effectModel = null;
        }
        DisposableKt.plusAssign(effectDisposables, SubscribersKt.subscribeBy(effectModel.a(), ErrorLogger.INSTANCE, () -> Unit.INSTANCE, new EffectCallback()));
        CompositeDisposable inputDisposables = N();
        do4 inputModel = settingsModel;
        if (inputModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsModel");
            inputModel = null;
        }
        ObservableSource[] sources = new ObservableSource[1];
        PublishSubject<fj3> inputStream = inputs;
        Intrinsics.checkNotNullExpressionValue(inputStream, "inputs");
        sources[0] = inputStream;
        // Each subscription is added to the same N() container.
        DisposableKt.plusAssign(inputDisposables, inputModel.c(sources));
    }

    public final class EffectCallback extends Lambda implements Function1 {
        public EffectCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onEffect((dj3) obj);
            return Unit.INSTANCE;
        }

        public final void onEffect(dj3 effect) {
            Intrinsics.checkNotNullParameter(effect, "effect");
            if (effect instanceof yx4) {
                // The analytics event is sent even when no activity is attached. The follow-up
                // call needs one.
                PaymentSettingsFragment.onInvoiceSetting(PaymentSettingsFragment.this, ((yx4) effect).b());
                FragmentActivity activity = PaymentSettingsFragment.this.getActivity();
                if (activity != null) {
                    ip3.a.a().d(activity, ((yx4) effect).a());
                }
            } else if (effect instanceof k71) {
                FragmentActivity activity2 = PaymentSettingsFragment.this.getActivity();
                if (activity2 != null) {
                    // The message text is resolved against the activity, so nothing is shown while
                    // detached.
                    ip3.a.a().h(activity2, String.valueOf(((k71) effect).a().a(activity2)), "", null, null, iz3.S, 0);
                }
            }
        }
    }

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

    public static final void onInvoiceSetting(PaymentSettingsFragment paymentSettingsFragment, dy1 invoiceSetting) {
        paymentSettingsFragment.publishInvoiceSetting(invoiceSetting);
    }

    public static final void onSettingsState(PaymentSettingsFragment paymentSettingsFragment, gj3 state) {
        paymentSettingsFragment.renderState(state);
    }

    public static final void onSaveClick(PaymentSettingsFragment paymentSettingsFragment, View view) {
        Intrinsics.checkNotNullParameter(paymentSettingsFragment, "this$0");
        paymentSettingsFragment.inputs.onNext(se4.a);
    }

    public final void publishInvoiceSetting(dy1 invoiceSetting) {
        Bundle bundle = new Bundle();
        // Any dy1 value other than these three is reported as "no report".
        String value = Intrinsics.areEqual(invoiceSetting, dy1.b.c) ? "email" : Intrinsics.areEqual(invoiceSetting, dy1.c.c) ? "invoice" : Intrinsics.areEqual(invoiceSetting, dy1.f.c) ? "sms" : "no report";
        bundle.putString("payment_setting_invoice", value);
        P().d("payment_setting_invoice_update", bundle);
    }

    public final void renderState(gj3 state) {
        ListState listState;
        // The adapter is updated before the list state is chosen, so it always holds the latest
        // items.
        en1.i(this.adapter, state.c(), false, 2, null);
        // The checks are ordered, and the first match wins. For example, h() true shows NO_DATA
        // even when f() is also true.
        if (state.h()) {
            listState = ListState.NO_DATA;
        } else if (state.f()) {
            listState = ListState.NO_EMAIL;
        } else if (state.g() && !state.e()) {
            listState = ListState.LOADING;
        } else if (!state.g() && state.c().isEmpty()) {
            listState = ListState.NO_DATA;
        } else {
            listState = ListState.DATA;
        }
        L().H(listState);
        // 0 and 8 are View.VISIBLE and View.GONE. The button is shown only when e() holds and the
        // list is in DATA.
        L().q.setVisibility((state.e() && listState == ListState.DATA) ? 0 : 8);
        if (state.g() && state.e()) {
            AppButton appButton = L().q;
            Intrinsics.checkNotNullExpressionValue(appButton, "getBinding().button");
            c.a.a(appButton, null, 1, null);
        } else {
            L().q.c();
        }
        // Enabled only in DATA, so d() alone cannot enable saving on an empty, loading or no-email
        // screen.
        L().q.setEnabled(state.d() && listState == ListState.DATA);
        if (state.f()) {
            L().t.setText(getString(iz3.l0));
        }
    }

    private final class ErrorCallback extends Lambda implements Function1 {
        public ErrorCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke((Throwable) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(Throwable th) {
            Intrinsics.checkNotNullParameter(th, "it");
            // renderState below recomputes the list state from the fallback gj3, so it can replace
            // this NO_DATA.
            L().H(ListState.NO_DATA);
            pm2.e("Payment settings", "exception", th);
            PaymentSettingsFragment.onSettingsState(PaymentSettingsFragment.this, new gj3(false, false, false, false, CollectionsKt.emptyList(), false, true, false, 131, null));
        }
    }

    public enum ListState {
        LOADING,
        DATA,
        NO_DATA,
        NO_EMAIL;

        public static final ListState[] all() {
            return new ListState[]{LOADING, DATA, NO_DATA, NO_EMAIL};
        }
    }

    public final class StateCallback extends Lambda implements Function1 {
        public StateCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onState((gj3) obj);
            return Unit.INSTANCE;
        }

        public final void onState(gj3 state) {
            Intrinsics.checkNotNullParameter(state, "it");
            PaymentSettingsFragment.onSettingsState(PaymentSettingsFragment.this, state);
        }
    }
}
