/*
 * Wraps the invoices screen. The constructor finds the collapsing app bar parts, the Compose
 * filter view, the pull-to-refresh and the list. The two setters change their views directly
 * rather than through executeBindings, so hasPendingBindings stays false and each change shows
 * without a rebind pass. The stored values exist only so the getters can hand back what was last
 * set.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import mtm.feature.invoices.InvoicesFragment;

/**
 * Binding for layout fragment_invoices: the collapsing app bar with its toolbar and collapsed title,
 * the filter drop-down (in Compose) and the invoice list under a pull-to-refresh. accountInfo is the
 * toolbar's subtitle; the list shows only while state is DATA.
 */
public class FragmentInvoicesBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final Toolbar toolbar;
    public final TextView collapsedTitle;
    public final ComposeView composeView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    /**
     * Kept only for the getters; the setters update the views themselves.
     */
    private CharSequence accountInfo;
    private InvoicesFragment.ContentState state;

    public FragmentInvoicesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.coordinatorLayout = root.findViewById(R.id.coordinator_layout);
        this.appBar = root.findViewById(R.id.app_bar);
        this.collapsingToolbar = root.findViewById(R.id.collapsing_toolbar);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.collapsedTitle = root.findViewById(R.id.collapsed_title);
        this.composeView = root.findViewById(R.id.compose_view);
        this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        setRootTag(root);
    }

    public void setAccountInfo(CharSequence accountInfo) {
        this.accountInfo = accountInfo;
        // Applied immediately, so it must be called on the main thread like any direct view
        // change. Null or empty text removes the toolbar subtitle.
        toolbar.setSubtitle(accountInfo);
    }

    public CharSequence getAccountInfo() {
        return accountInfo;
    }

    public void setState(InvoicesFragment.ContentState state) {
        this.state = state;
        // Any state other than DATA, including null, uses GONE rather than INVISIBLE, so the list
        // gives up its space. For example, LOADING hides it.
        recyclerView.setVisibility(state == InvoicesFragment.ContentState.DATA ? View.VISIBLE : View.GONE);
    }

    public InvoicesFragment.ContentState getState() {
        return state;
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
