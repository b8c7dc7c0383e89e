/*
 * Binds the account overview screen. The constructor finds its app bar, pull-to-refresh, list,
 * loading overlay and a Compose bottom-sheet view, and the only bound value is the title. setTitle
 * stores the text, marks the binding dirty and requests a rebind; executeBindings later clears the
 * flag and pushes the title to the toolbar.
 */
package unnamed;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_overview (the account overview): the app bar shows the title set here. */
public class FragmentOverviewBinding extends ViewDataBinding {
    public final AppBar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recycler;
    public final View loadingOverlay;
    public final ComposeView samenBottomSheetLayout;
    private CharSequence title;
    /**
     * True from a setTitle or invalidateAll call until the next executeBindings, and
     * hasPendingBindings reports it.
     */
    private boolean dirty;

    public FragmentOverviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
        this.recycler = root.findViewById(R.id.recycler);
        this.loadingOverlay = root.findViewById(R.id.loading_overlay);
        this.samenBottomSheetLayout = root.findViewById(R.id.samen_bottom_sheet_layout);
        setRootTag(root);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // The null check skips the write when the layout has no toolbar id, while the pending flag
        // is still cleared.
        if (toolbar != null) toolbar.setTitle(title);
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        // Forces the title to be applied again on the next pass, even if it has not changed.
        dirty = true;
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
