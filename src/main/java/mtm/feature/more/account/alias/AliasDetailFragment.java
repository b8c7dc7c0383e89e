/*
 * Screen for editing or removing the alias of one linked subscription, identified by a link id in
 * the fragment arguments. Typing, the keyboard send key, the save button and a confirmed remove
 * are each turned into an AliasInput pushed onto the inputs subject. The view model reads that
 * subject once bindInputs runs in onResume. It answers with view states, drawn by renderState, and
 * one-shot actions, which dispatchAction turns into result dialogs. Each result dialog's continue
 * button goes back to the overview, by popping the back stack when possible. Arguments must come
 * from Factory.newInstance, since getLinkId throws when the link id is absent.
 */
package mtm.feature.more.account.alias;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

import mtm.feature.more.overview.OverviewFragment;

import nl.elmeno.tmobile.my.activity.MainActivity;
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment;
import nl.elmeno.tmobile.my.view.header.AppBar;
import nl.elmeno.tmobile.my.view.loader.LottieProgressView;

import unnamed.AliasAction;
import unnamed.AliasDetailViewModel;
import unnamed.AliasDetailViewState;
import unnamed.AliasFailedAction;
import unnamed.AliasInput;
import unnamed.AliasRemovedAction;
import unnamed.AliasSavedAction;
import unnamed.AliasTextChanged;
import unnamed.AppColors;
import unnamed.AppLogger;
import unnamed.BackPressHandler;
import unnamed.AliasDetailViewModelFactory;
import unnamed.CapiResources;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Destination;
import unnamed.DialogBuilder;
import unnamed.DialogButton;
import unnamed.FragmentAliasDetailBinding;
import unnamed.ImageIds;
import unnamed.KeyboardVisibilityDetector;
import unnamed.LayoutIds;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import unnamed.OverviewDestination;
import unnamed.RemoveAliasInput;
import unnamed.RequestRegistry;
import unnamed.SaveAliasInput;
import unnamed.ScreenFlag;
import unnamed.CapiSession;
import unnamed.SelectionController;
import unnamed.SelectionListener;
import unnamed.StringIds;
import unnamed.StringResource;
import kotlin.Unit;
import unnamed.ViewUtils;
import nl.elmeno.tmobile.my.fragment.main.base.MainActivityAccess;

public final class AliasDetailFragment
extends BaseMainFragment<FragmentAliasDetailBinding>
implements SelectionListener, BackPressHandler {
    /**
     * Left null when no CapiSession exists at onCreateView; onResume then skips every view-model
     * subscription.
     */
    public AliasDetailViewModel viewModel;
    public final BaseMainFragment.ResultType navigationSection = BaseMainFragment.ResultType.MY_ACCOUNT;
    public final BaseMainFragment.HeaderMode navigationMode = BaseMainFragment.HeaderMode.Neither;
    public final int layoutId = LayoutIds.fragmentAliasDetail;
    /**
     * Returned by getScreenFlags as a single-entry list holding ScreenFlag.PRIMARY.
     */
    public final List<ScreenFlag> items = CollectionsKt.listOf(ScreenFlag.PRIMARY);
    /**
     * Shared channel from the UI to the view model. As a PublishSubject it keeps nothing, so any
     * input pushed before bindInputs subscribes in onResume is lost.
     */
    public final PublishSubject<AliasInput> inputs = PublishSubject.create();
    /**
     * renderState tells it whether the typed text differs from the stored alias. handleBackPress
     * defers to it.
     */
    public final SelectionController appBarController = new SelectionController(new StringResource(StringIds.aliasAppBarTitle), this);
    /**
     * Scrolls to the field while the keyboard shows; attached in onStart, detached in onStop.
     */
    public final KeyboardVisibilityDetector.VisibilityListener keyboardListener = keyboardVisible -> onFocusChanged(this, keyboardVisible);
    /**
     * Set once in the static initializer below; callers build screens through its newInstance.
     */
    public static final Factory factory;

    public AliasDetailFragment() {
    }

    /**
     * Returns true, consuming the key, only for the IME send action while the save button is
     * enabled; any other action or a disabled button returns false so the event passes on.
     */
    public static final boolean onEditorAction(AliasDetailFragment fragment, TextView textView, int actionId, KeyEvent event) {
        boolean handled;
        if (actionId == EditorInfo.IME_ACTION_SEND && fragment.getBinding().saveButton.isEnabled()) {
            PublishSubject<AliasInput> subject = fragment.inputs;
            String linkId = fragment.getLinkId();
            CharSequence input = fragment.getBinding().aliasInput.getInput();
            // A null field value is sent as an empty alias rather than null, so SaveAliasInput
            // always gets a string.
            String alias = "";
            if (input != null) {
                String text = input.toString();
                if (text != null) {
                    alias = text;
                }
            }
            subject.onNext(new SaveAliasInput(linkId, alias));
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Pushes the same SaveAliasInput as the send key, built from the link id and the current field
     * text.
     */
    public static final void onSubmitClicked(AliasDetailFragment fragment, View view) {
        PublishSubject<AliasInput> subject = fragment.inputs;
        String linkId = fragment.getLinkId();
        CharSequence input = fragment.getBinding().aliasInput.getInput();
        String alias = "";
        if (input != null) {
            String text = input.toString();
            if (text != null) {
                alias = text;
            }
        }
        subject.onNext(new SaveAliasInput(linkId, alias));
    }

    /**
     * Removal is not sent here; the RemoveAliasInput is pushed only from the dialog's remove
     * button.
     */
    public static final void onRemoveClicked(AliasDetailFragment fragment, View view) {
        fragment.showRemoveDialog();
    }

    /**
     * Driven by keyboardListener. When the keyboard hides, the field loses focus, so the cursor
     * does not stay in a field that is no longer being typed into.
     */
    public static final void onFocusChanged(AliasDetailFragment fragment, boolean keyboardVisible) {
        if (keyboardVisible) {
            // keyboard shown: scroll to the bottom
            fragment.getBinding().scrollView.fullScroll(View.FOCUS_DOWN);
        } else {
            fragment.getBinding().aliasInput.getInputView().clearFocus();
        }
    }

    /**
     * These three static bridges let the subscription lambdas in onResume reach the instance
     * methods.
     */
    public static final void dispatchState(AliasDetailFragment fragment, AliasDetailViewState state) {
        fragment.renderState(state);
    }

    public static final void dispatchError(AliasDetailFragment fragment, Throwable error) {
        fragment.handleError(error);
    }

    public static final void dispatchAction(AliasDetailFragment fragment, AliasAction action) {
        fragment.dispatchAction(action);
    }

    /**
     * Applies a view state to the screen. Because each state hides the error view, an error shown
     * by handleError lasts only until the next state arrives.
     */
    public final void renderState(AliasDetailViewState state) {
        FragmentAliasDetailBinding binding = this.getBinding();
        binding.errorView.setVisibility(View.GONE);
        if (state.getInputError()) {
            binding.aliasInput.setError(StringIds.aliasInvalid);
        } else {
            binding.aliasInput.setError((String) null);
        }
        binding.saveButton.setEnabled(state.getApplyIsEnabled());
        binding.removeButton.setEnabled(state.getRestoreIsEnabled());
        LottieProgressView loader = binding.loader;
        ViewUtils.setVisible(loader, state.isLoading());
        // The field is locked while loading, so the text cannot change under a running save or
        // remove.
        binding.aliasInput.getInputView().setEnabled(!state.isLoading());
        CharSequence input = binding.aliasInput.getInput();
        String alias = this.getAlias();
        // The controller is active when the typed text differs from the stored alias, with null on
        // either side read as "". Example: stored alias "Home" and field "Work" give active;
        // stored null and an empty field give inactive.
        this.appBarController.setActive(Intrinsics.areEqual(input == null ? "" : input.toString(), alias == null ? "" : alias) ^ true);
    }

    /**
     * Shows the error view and logs the throwable under the "Alias" tag. It is called for errors
     * on both the state stream and the action stream.
     */
    public final void handleError(Throwable error) {
        this.getBinding().errorView.setVisibility(View.VISIBLE);
        AppLogger.error("Alias", error.getMessage(), error);
    }

    /**
     * Compares the action against each singleton instance; any other AliasAction is ignored.
     */
    public final void dispatchAction(AliasAction action) {
        if (Intrinsics.areEqual(action, AliasSavedAction.INSTANCE)) {
            this.showSuccessDialog();
        } else if (Intrinsics.areEqual(action, AliasRemovedAction.INSTANCE)) {
            this.showUnlinkDialog();
        } else if (Intrinsics.areEqual(action, AliasFailedAction.INSTANCE)) {
            this.showErrorDialog();
        }
    }

    /**
     * Shown after a save. With no context, because the fragment is detached, no dialog appears and
     * nothing navigates.
     */
    public final void showSuccessDialog() {
        Context context = this.getContext();
        if (context != null) {
            new DialogBuilder(ImageIds.success, new StringResource(StringIds.aliasSavedTitle), new StringResource(StringIds.aliasDoneMessage), new DialogButton(new StringResource(StringIds.buttonContinue), null, () -> {
                AliasDetailFragment.this.onNavigate(OverviewDestination.INSTANCE);
                return Unit.INSTANCE;
            }), null, null).show(context);
        }
    }

    public final void showErrorDialog() {
        Context context = this.getContext();
        if (context != null) {
            new DialogBuilder(ImageIds.failure, new StringResource(StringIds.aliasErrorTitle), new StringResource(StringIds.aliasErrorMessage), new DialogButton(new StringResource(StringIds.buttonContinue), null, () -> {
                AliasDetailFragment.this.onNavigate(OverviewDestination.INSTANCE);
                return Unit.INSTANCE;
            }), null, null).show(context);
        }
    }

    /**
     * For the overview it first tries to pop back to an OverviewFragment already on the stack. It
     * falls through to the navigator when there is no MainActivity or popBackStackTo returns
     * false.
     */
    @Override
    public void onNavigate(Destination destination) {
        if (destination instanceof OverviewDestination) {
            // the account screen is already on the stack: going back to it is enough
            MainActivity mainActivity = MainActivityAccess.getMainActivity(this);
            boolean alreadyOpen = false;
            if (mainActivity != null) {
                alreadyOpen = mainActivity.popBackStackTo(OverviewFragment.class);
            }
            if (alreadyOpen) return;
        }
        // The third argument is false only for the overview destination and true for every other
        // one.
        this.getNavigator().navigate(destination, false, destination instanceof OverviewDestination ^ true);
    }

    /**
     * The bar's text button closes the screen; the bar is reset first, so the back press that
     * follows is not taken for this screen's own again.
     */
    @Override
    public void onClose() {
        // The controller is reset before the back press, so handleBackPress, which asks the
        // controller, does not claim that press.
        this.appBarController.setActive(false);
        ComponentActivity activity = this.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Shown after a removal; it shares the done message with the save dialog but uses its own
     * title.
     */
    public final void showUnlinkDialog() {
        Context context = this.getContext();
        if (context != null) {
            new DialogBuilder(ImageIds.success, new StringResource(StringIds.aliasRemovedTitle), new StringResource(StringIds.aliasDoneMessage), new DialogButton(new StringResource(StringIds.buttonContinue), null, () -> {
                AliasDetailFragment.this.onNavigate(OverviewDestination.INSTANCE);
                return Unit.INSTANCE;
            }), null, null).show(context);
        }
    }

    /**
     * Confirmation dialog with no image. The remove button, tinted with the error color, pushes a
     * RemoveAliasInput for this link id. Cancel only hides the keyboard.
     */
    public final void showRemoveDialog() {
        Context context = this.getContext();
        if (context != null) {
            new DialogBuilder(null, new StringResource(StringIds.aliasRemoveTitle), new StringResource(StringIds.aliasRemoveMessage), new DialogButton(new StringResource(StringIds.buttonRemove), AppColors.errorColor, () -> {
                AliasDetailFragment.getInputsSubject(AliasDetailFragment.this).onNext(new RemoveAliasInput(AliasDetailFragment.getLinkIdValue(AliasDetailFragment.this)));
                return Unit.INSTANCE;
            }), new DialogButton(new StringResource(StringIds.buttonCancel), null, () -> {
                ViewUtils.hideKeyboard(AliasDetailFragment.this.getBinding().aliasInput.getInputView());
                return Unit.INSTANCE;
            }), null).show(context);
        }
    }

    /**
     * Throws IllegalStateException when the arguments or the key_link_id entry are missing, so a
     * save or remove fails at once instead of sending a null id.
     */
    public final String getLinkId() {
        Bundle bundle = this.getArguments();
        String linkId = bundle == null ? null : bundle.getString("key_link_id");
        if (linkId == null) {
            throw new IllegalStateException("LinkID may not be null");
        }
        return linkId;
    }

    /**
     * May be null; renderState reads null as "" and onCreateView skips prefilling it.
     */
    public final String getAlias() {
        Bundle bundle = this.getArguments();
        return bundle == null ? null : bundle.getString("key_alias");
    }

    /**
     * Used only as the format argument for the field label and the app bar title.
     */
    public final String getOriginalName() {
        Bundle bundle = this.getArguments();
        return bundle == null ? null : bundle.getString("key_original_name");
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    public List<ScreenFlag> getScreenFlags() {
        return this.items;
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
    public Context provideContext() {
        return this.getContext();
    }

    /**
     * Whether the back press is consumed is decided wholly by the app bar controller.
     */
    @Override
    public boolean handleBackPress() {
        return this.appBarController.handleBackPress();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding is used only after super.onCreateView returns, because getBinding reads what
        // that call sets up.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.getBinding().aliasInput.setLabel(this.getString(StringIds.aliasLabelWithName, new Object[]{this.getOriginalName()}));
        this.getBinding().appBar.setTitle(this.getString(StringIds.aliasTitleWithName, new Object[]{this.getOriginalName()}));
        String alias = this.getAlias();
        boolean blank = false;
        // A null or whitespace-only alias leaves the field empty instead of prefilling it.
        if (alias == null || StringsKt.isBlank(alias)) {
            blank = true;
        }
        if (!blank) {
            this.getBinding().aliasInput.setInput(this.getAlias());
        }
        this.getBinding().aliasInput.getInputView().setOnEditorActionListener((textView, actionId, event) -> onEditorAction(this, textView, actionId, event));
        this.getBinding().saveButton.setOnClickListener(clicked -> onSubmitClicked(this, clicked));
        this.getBinding().removeButton.setOnClickListener(clicked -> onRemoveClicked(this, clicked));
        // The view model is built only when a session exists. Its factory gets the stored alias
        // plus the session client's resources and cache.
        CapiSession session = this.getCapiSession();
        if (session != null) {
            String currentAlias = this.getAlias();
            CapiResources resources = session.capiClient().getResources();
            RequestRegistry actions = session.capiClient().getCapiCache();
            AliasDetailViewModelFactory viewModelFactory = new AliasDetailViewModelFactory(currentAlias, resources, actions);
            // Scoped to this fragment through ViewModelProvider, so a recreated view reuses the
            // same view model.
            this.viewModel = new ViewModelProvider(this, viewModelFactory).get(AliasDetailViewModel.class);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SelectionController controller = this.appBarController;
        AppBar appBar = this.getBinding().appBar;
        // Attached once the view exists, so that renderState and onClose act on a controller bound
        // to this screen's app bar.
        controller.attach(appBar);
    }

    /**
     * Every subscription is added to getPauseDisposables(). Text-change errors are dropped by
     * SilentErrorHandler, while errors on the state and action streams go to handleError. Inputs
     * are bound last, after both output streams have subscribers. The keyboard is hidden on every
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Subscribed before the view-model check, so text changes are pushed even with no view
        // model; with nothing subscribed to inputs, they are dropped.
        this.getPauseDisposables().add(io.reactivex.rxjava3.kotlin.SubscribersKt.subscribeBy(RxTextView.afterTextChangeEvents(this.getBinding().aliasInput.getInputView()), SilentErrorHandler.instance, () -> Unit.INSTANCE, (TextViewAfterTextChangeEvent event) -> {
            PublishSubject subject = AliasDetailFragment.getInputsSubject(AliasDetailFragment.this);
            Editable editable = event.getEditable();
            String text = "";
            if (editable != null) {
                String value = editable.toString();
                if (value != null) {
                    text = value;
                }
            }
            subject.onNext(new AliasTextChanged(text));
            return Unit.INSTANCE;
        }));
        // With no view model only the keyboard is hidden, and the state, action and input bindings
        // are skipped.
        if (this.viewModel == null) {
            ViewUtils.hideKeyboard(this.getBinding().aliasInput.getInputView());
            return;
        }
        this.add(this.getPauseDisposables(), io.reactivex.rxkotlin.SubscribersKt.subscribeBy(this.viewModel.states(), (Throwable error) -> {
            AliasDetailFragment.dispatchError(AliasDetailFragment.this, error);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE, (AliasDetailViewState state) -> {
            AliasDetailFragment.dispatchState(AliasDetailFragment.this, state);
            return Unit.INSTANCE;
        }));
        this.add(this.getPauseDisposables(), io.reactivex.rxkotlin.SubscribersKt.subscribeBy(this.viewModel.actions(), (Throwable error) -> {
            AliasDetailFragment.dispatchError(AliasDetailFragment.this, error);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE, (AliasAction action) -> {
            AliasDetailFragment.dispatchAction(AliasDetailFragment.this, action);
            return Unit.INSTANCE;
        }));
        this.add(this.getPauseDisposables(), this.viewModel.bindInputs(this.inputs));
        ViewUtils.hideKeyboard(this.getBinding().aliasInput.getInputView());
    }

    @Override
    public void onStart() {
        super.onStart();
        KeyboardVisibilityDetector.KeyboardHelper.attach(this.requireActivity(), this.keyboardListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardVisibilityDetector.KeyboardHelper.detachListener(this.keyboardListener);
    }

    @Override
    public String getScreenName() {
        return "my_account_subscription_alias_set";
    }

    static {
        // Built with the marker constructor, which just forwards to the no-argument one.
        factory = new Factory(null);
    }

    /**
     * Accessor used by the subscription and dialog lambdas to reach the inputs subject.
     */
    public static final PublishSubject<AliasInput> getInputsSubject(AliasDetailFragment fragment) {
        return fragment.inputs;
    }

    /**
     * Lambda-facing wrapper around getLinkId; it throws in the same missing-argument case.
     */
    public static final String getLinkIdValue(AliasDetailFragment fragment) {
        return fragment.getLinkId();
    }

    /**
     * Builds a fragment whose arguments carry the three keys read by getLinkId, getOriginalName
     * and getAlias.
     */
    public static final class Factory {
        public Factory() {
        }

        /**
         * The link id must not be null, or the first save or remove on the created screen throws
         * IllegalStateException.
         */
        public final AliasDetailFragment newInstance(String linkId, String originalName, String alias) {
            AliasDetailFragment fragment = new AliasDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_link_id", linkId);
            bundle.putString("key_original_name", originalName);
            bundle.putString("key_alias", alias);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * The marker argument is ignored; this overload exists only for the static initializer.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

}
