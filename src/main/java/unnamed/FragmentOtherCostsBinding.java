/*
 * Drives the other-costs screen. The constructor finds the app bar, the list, the Compose view and
 * three state views. Each setter both stores its value for the getter and updates views at once,
 * so nothing waits for executeBindings. setViewState is the main switch: it routes LOADING through
 * setLoading, and for DATA, NO_DATA and ERROR it shows only the list, the empty view or the error
 * view that matches the state.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.fragment.main.other_costs.OtherCostsFragment;
import nl.elmeno.tmobile.my.view.header.AppBar;

/**
 * Binding for layout fragment_other_costs: the app bar (title and the line's name), the list of
 * costs and a Compose view under it; the view state says whether the list, the loader, the empty
 * text or the error shows.
 */
public class FragmentOtherCostsBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final RecyclerView recycler;
    public final ComposeView composeView;
    public final View loadingView;
    public final View emptyView;
    public final View errorView;

    /**
     * Each field mirrors the last value given to its setter and is read back only by the getters.
     */
    private String message;
    private boolean loading;
    private String error;
    private OtherCostsFragment.ViewState viewState;

    public FragmentOtherCostsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.appBar = root.findViewById(R.id.app_bar);
        this.recycler = root.findViewById(R.id.recycler);
        this.composeView = root.findViewById(R.id.compose_view);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.emptyView = root.findViewById(R.id.empty_view);
        this.errorView = root.findViewById(R.id.error_view);
        setRootTag(root);
    }

    public String getMessage() {
        return message;
    }

    /** The screen's title, shown in the app bar. */
    public void setMessage(String message) {
        this.message = message;
        appBar.setTitle(message);
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Uses GONE, not INVISIBLE, so the loading view takes no space when false.
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public String getError() {
        return error;
    }

    /** The text under the title: the line's name. */
    public void setError(String error) {
        this.error = error;
        appBar.setSubtitle(error);
    }

    public OtherCostsFragment.ViewState getViewState() {
        return viewState;
    }

    public void setViewState(OtherCostsFragment.ViewState viewState) {
        this.viewState = viewState;
        // Loading visibility goes through setLoading so the loading field stays in step with the
        // view state. For example, ERROR sets loading to false and hides the loader.
        setLoading(viewState == OtherCostsFragment.ViewState.LOADING);
        recycler.setVisibility(viewState == OtherCostsFragment.ViewState.DATA ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(viewState == OtherCostsFragment.ViewState.NO_DATA ? View.VISIBLE : View.GONE);
        // A null or unmatched state hides all four views, since every check is an == test that
        // fails.
        errorView.setVisibility(viewState == OtherCostsFragment.ViewState.ERROR ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only asks for a rebind pass. executeBindings is empty and no pending work is reported,
        // so the views keep whatever the setters last set.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
