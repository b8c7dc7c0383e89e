/*
 * Shows the voicemail settings list and connects it to a SettingsViewModel through a loop of
 * inputs, state and effects. onCreateView builds the view model from the current session and wires
 * the toolbar, list and submit button. onResume subscribes to the state and effect streams, feeds
 * the inputs subject into processInputs, and adds each subscription to the pause disposables. Item
 * clicks and the button push SettingsInput values into that subject; render maps each state to a
 * ViewState and a button look, and effects trigger navigation or a message dialog. With no
 * session, both lifecycle methods stop early.
 */
package mtm.feature.more;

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

import io.reactivex.Observable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.subjects.PublishSubject;

import mtm.lib.ui.button.AppButton;

import nl.elmeno.tmobile.my.activity.MainActivity;
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment;
import nl.elmeno.tmobile.my.fragment.main.base.MainActivityAccess;

import kotlin.jvm.internal.Lambda;
import unnamed.AppLogger;
import unnamed.BaseViewModel;
import unnamed.BindingItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.CapiResources;
import kotlin.collections.CollectionsKt;
import unnamed.Destination;
import unnamed.DialogBuilder;
import unnamed.DialogButton;
import unnamed.FragmentVoicemailSettingsBinding;
import unnamed.ItemAdapter;
import unnamed.LayoutIds;
import unnamed.MessageEffect;
import unnamed.NavigationEffect;
import unnamed.Navigator;
import unnamed.RequestRegistry;
import kotlin.jvm.internal.Intrinsics;
import unnamed.CapiSession;
import unnamed.SettingsEffect;
import unnamed.SettingsInput;
import unnamed.SettingsState;
import unnamed.SettingsViewModel;
import unnamed.SettingsViewModelFactory;
import unnamed.Spacing;
import unnamed.SpacingDecorations;
import unnamed.StringIds;
import unnamed.StringResource;
import unnamed.SubmitInput;
import kotlin.Unit;

/**
 * Screen with the customer's voicemail settings.
 *
 * The settings are shown in a [RecyclerView].
 *
 * An optional [AppButton] sends a submit input to the view model.
 *
 * [ViewState.DATA]: When there is data available
 * [ViewState.LOADING]: When the data is getting loading
 * [ViewState.NO_DATA]: When there is NO data available
 */
public final class VoicemailSettingsFragment extends BaseMainFragment<FragmentVoicemailSettingsBinding> {

    /**
     * Set in onCreateView only when a session exists; onResume reads it and throws if it was never
     * set.
     */
    public SettingsViewModel settingsViewModel;
    /**
     * Subject shared by the click handlers and processInputs; as a PublishSubject it keeps no
     * history, so values pushed before onResume connects it are not delivered.
     */
    public final PublishSubject<SettingsInput> inputs;
    /**
     * Created once per fragment along with its click listener, and refilled with the state's items
     * on every render.
     */
    public final ItemAdapter<BindingItem<?, ?>> adapter;
    public final RecyclerView.ItemDecoration spacingDecoration;
    public final BaseMainFragment.ResultType tab;
    public final int layoutId;

    public VoicemailSettingsFragment() {
        this.inputs = PublishSubject.create();
        ItemAdapter<BindingItem<?, ?>> listAdapter = new ItemAdapter<>();
        // Click listener for the adapter: invoke unboxes the position, forwards to onItemClick and
        // returns Unit, as a Kotlin function type requires.
        final class ItemEventHandler extends Lambda implements Function3 {
            /**
             * Destination items open through the main activity's navigator, SettingsInput items
             * go to the view model, and any other item is ignored. With no activity the click is
             * dropped.
             */
            public final void onItemClick(Object item, ViewDataBinding viewDataBinding, int position) {
                // Only the item's type decides what happens; the binding is null-checked but not
                // used, and the position is ignored.
                Intrinsics.checkNotNullParameter(viewDataBinding, "$noName_1");

                if (item instanceof Destination) {
                    MainActivity activity = MainActivityAccess.getMainActivity(VoicemailSettingsFragment.this);
                    if (activity != null) {
                        Navigator router = activity.getNavigator();
                        if (router != null) {
                            router.navigate((Destination) item, false, false);
                        }
                    }
                } else if (item instanceof SettingsInput) {
                    // The clicked item is itself the input, so it reaches the view model
                    // unchanged.
                    VoicemailSettingsFragment.getInputs(VoicemailSettingsFragment.this).onNext(((SettingsInput) item));
                }
            }

            @Override
            public Object invoke(Object item, Object binding, Object position) {
                onItemClick(item, (ViewDataBinding) binding, ((Number) position).intValue());
                return Unit.INSTANCE;
            }

            public ItemEventHandler() {
                super(3);
            }
        }

        listAdapter.setListener(new ItemEventHandler());
        this.adapter = listAdapter;
        // Built once with a base Spacing and ItemSpacing as the per-item hook, so section headers
        // get their own first spacing value.
        this.spacingDecoration = SpacingDecorations.create(new Spacing(16, 0, 0, 0), 40, 0, ItemSpacing.INSTANCE);
        this.tab = BaseMainFragment.ResultType.SETTINGS;
        this.layoutId = LayoutIds.fragment_voice_mail_settings;
    }

    /**
     * Static accessors that let the local handler classes reach the subject and render.
     */
    public static final PublishSubject<SettingsInput> getInputs(VoicemailSettingsFragment voicemailSettingsFragment) {
        return voicemailSettingsFragment.inputs;
    }

    public static final void renderState(VoicemailSettingsFragment voicemailSettingsFragment, SettingsState state) {
        voicemailSettingsFragment.render(state);
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public BaseMainFragment.ResultType getResultType() {
        return this.tab;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The base view is fetched first so that the no-session path can still return it through
        // noSessionView.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        CapiSession session = getCapiSession();
        if (session == null) {
            // On this path no view model is created and nothing is wired, so settingsViewModel
            // stays unset.
            return noSessionView(onCreateView);
        }
        CapiResources resources = session.capiClient().getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "session.capi.resources()");
        RequestRegistry actions = session.capiClient().getCapiCache();
        Intrinsics.checkNotNullExpressionValue(actions, "session.capi.actions()");
        SettingsViewModelFactory factory = new SettingsViewModelFactory(resources, actions);
        // A ViewModelProvider scoped to this fragment returns the instance already held in its
        // store if there is one, so the factory is used only on first creation and the view model
        // outlives configuration changes.
        ViewModelProvider provider = new ViewModelProvider(this, factory);
        ViewModel viewModel = provider.get(SettingsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     \u2026ngsViewModel::class.java)");
        this.settingsViewModel = (SettingsViewModel) viewModel;
        // Binding setup runs only when the base returned a view.
        if (onCreateView != null) {
            getBinding().setTitle(getString(StringIds.voicemailSettingsTitle));
            getBinding().setBackEnabled(true);
            getBinding().toolbar.setOnBackClickListener(getBackClickListener());


            getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            getBinding().recyclerView.setAdapter(this.adapter);
            getBinding().recyclerView.addItemDecoration(this.spacingDecoration);
            getBinding().button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    VoicemailSettingsFragment.onButtonClick(VoicemailSettingsFragment.this, view);
                }
            });
        }
        return onCreateView;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Mirrors the no-session check in onCreateView; if a session exists now but did not then,
        // settingsViewModel is unset and the check below throws.
        if (getCapiSession() == null) {
            return;
        }
        SettingsViewModel viewModel = this.settingsViewModel;
        BaseViewModel<SettingsState, SettingsEffect, SettingsInput> storeViewModel = null;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsViewModel");
            viewModel = null;
        }
        // Handles an error on the state stream: it sets NO_DATA, logs the error, and renders a
        // fallback state with an empty item list, which also clears the adapter.
        final class ErrorHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object error) {
                invoke((Throwable) error);
                return Unit.INSTANCE;
            }

            public final void invoke(Throwable th) {
                Intrinsics.checkNotNullParameter(th, "it");
                VoicemailSettingsFragment.this.getBinding().setViewState(VoicemailSettingsFragment.ViewState.NO_DATA);
                AppLogger.error("VoiceMail", "exception", th);
                VoicemailSettingsFragment.renderState(VoicemailSettingsFragment.this, new SettingsState(false, CollectionsKt.emptyList(), false, true));
            }

            public ErrorHandler() {
                super(1);
            }
        }

        final class StateHandler extends Lambda implements Function1 {
            public final void handleState(SettingsState state) {
                Intrinsics.checkNotNullParameter(state, "it");
                VoicemailSettingsFragment.renderState(VoicemailSettingsFragment.this, state);
            }

            @Override
            public Object invoke(Object state) {
                handleState((SettingsState) state);
                return Unit.INSTANCE;
            }

            public StateHandler() {
                super(1);
            }
        }
        // subscribeBy takes onError, onComplete and onNext in that order. Completion is ignored,
        // and because this runs on every resume, the subscription is rebuilt each time the screen
        // returns.
        add(getPauseDisposables(), SubscribersKt.subscribeBy(viewModel.viewState(), new ErrorHandler(), () -> Unit.INSTANCE, new StateHandler()));

        SettingsViewModel viewModel2 = this.settingsViewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsViewModel");
            viewModel2 = null;
        }

        // Navigation effects go through the fragment's navigator, and message effects open a
        // dialog with the message text and an OK button. Both are skipped when the fragment has no
        // activity, and other effect types are ignored.
        final class EffectHandler extends Lambda implements Function1 {
            public final void handleEffect(SettingsEffect effect) {
                Intrinsics.checkNotNullParameter(effect, "effect");

                if (effect instanceof NavigationEffect) {
                    FragmentActivity activity = VoicemailSettingsFragment.this.getActivity();
                    if (activity != null) {
                        VoicemailSettingsFragment.this.getNavigator().navigate(((NavigationEffect) effect).getTarget(), false, false);
                    }
                } else if (effect instanceof MessageEffect) {
                    FragmentActivity activity = VoicemailSettingsFragment.this.getActivity();
                    if (activity != null) {
                        MessageEffect messageEffect = (MessageEffect) effect;
                        // The message label is resolved with the activity as context, and the
                        // dialog is shown on that activity.
                        new DialogBuilder(null, String.valueOf(messageEffect.getMessage().label(activity)), "", new DialogButton(new StringResource(StringIds.ok), null, null), null, null).show(activity);
                    }
                }
            }

            @Override
            public Object invoke(Object effect) {
                handleEffect((SettingsEffect) effect);
                return Unit.INSTANCE;
            }

            public EffectHandler() {
                super(1);
            }
        }

        // Errors on the effect stream are only logged by ViewEffectErrorLogger, unlike state
        // errors, which also switch the screen to NO_DATA.
        add(getPauseDisposables(), SubscribersKt.subscribeBy(viewModel2.viewEffects(), ViewEffectErrorLogger.INSTANCE, () -> Unit.INSTANCE, new EffectHandler()));
        SettingsViewModel viewModel3 = this.settingsViewModel;
        if (viewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsViewModel");
        } else {
            storeViewModel = viewModel3;
        }
        // processInputs takes an array of input streams. Only the subject fed by clicks and the
        // button is passed, and it is connected after both output subscriptions; the returned
        // disposable joins the others.
        Observable[] fs = new Observable[1];
        PublishSubject<SettingsInput> inputsSubject = this.inputs;
        Intrinsics.checkNotNullExpressionValue(inputsSubject, "inputs");
        fs[0] = inputsSubject;

        add(getPauseDisposables(), storeViewModel.processInputs(fs));
    }

    /**
     * Values set on the binding to choose what the layout shows; all returns them in declaration
     * order.
     */
    public enum ViewState {
        LOADING,
        DATA,
        NO_DATA;

        public static final VoicemailSettingsFragment.ViewState[] all() {
            return new VoicemailSettingsFragment.ViewState[]{LOADING, DATA, NO_DATA};
        }
    }

    /**
     * Replaces the list items first, then derives the view state. An error gives NO_DATA, and
     * loading without changes gives LOADING. Otherwise, loading or a non-empty list gives DATA,
     * while an idle empty list gives NO_DATA.
     */
    public final void render(SettingsState state) {

        this.adapter.setItems(state.getItems(), true);
        ViewState viewState;

        if (state.getHasError()) {
            viewState = ViewState.NO_DATA;
        } else if (!state.isLoading() || state.getHasChanges()) {
            if (state.isLoading() || !state.getItems().isEmpty()) {
                viewState = ViewState.DATA;
            } else {
                viewState = ViewState.NO_DATA;
            }
        } else {
            viewState = ViewState.LOADING;
        }
        getBinding().setViewState(viewState);

        // The submit button is shown only when there are changes and the view state is DATA; in
        // the NO_DATA and LOADING cases it is hidden.
        getBinding().button.setVisibility(state.getHasChanges() && viewState == ViewState.DATA ? View.VISIBLE : View.GONE);

        // Loading with changes shows the button's spinner; every other state resets the button, so
        // the spinner clears once loading ends.
        if (state.isLoading() && state.getHasChanges()) {

            AppButton appButton = getBinding().button;
            Intrinsics.checkNotNullExpressionValue(appButton, "getBinding().button");
            appButton.showLoading(null);
        } else {
            getBinding().button.reset();
        }
    }

    @Override
    public String getScreenName() {
        return "voicemail_settings";
    }

    public static final void onButtonClick(VoicemailSettingsFragment voicemailSettingsFragment, View view) {
        Intrinsics.checkNotNullParameter(voicemailSettingsFragment, "this$0");
        // Sends the singleton SubmitInput through the same subject that item clicks use.
        voicemailSettingsFragment.inputs.onNext(SubmitInput.INSTANCE);
    }

}
