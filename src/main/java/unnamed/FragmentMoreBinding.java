/*
 * Holds the More menu's coordinator, collapsing app bar, toolbar, collapsed title, list and
 * progress bar, all found at construction. No values are bound, so executeBindings is empty and
 * the class never reports pending bindings.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/** Binding for layout fragment_more (the More menu): no bound expressions; the views the code uses are looked up by id. */
public class FragmentMoreBinding extends ViewDataBinding {
    /**
     * Typed as View rather than a coordinator class, so the id may point at any view class without
     * a cast failure.
     */
    public final View coordinatorLayout;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final MaterialToolbar toolbar;
    public final TextView collapsedTitle;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    public FragmentMoreBinding(DataBindingComponent bindingComponent, View root) {
        // With zero observed fields no change listener is registered, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        this.coordinatorLayout = root.findViewById(R.id.coordinator_layout);
        this.appBarLayout = root.findViewById(R.id.app_bar_layout);
        this.collapsingToolbar = root.findViewById(R.id.collapsing_toolbar);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.collapsedTitle = root.findViewById(R.id.collapsed_title);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.progressBar = root.findViewById(R.id.progress_bar);
        setRootTag(root);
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
        // Only schedules a rebind pass. Because executeBindings is empty and hasPendingBindings is
        // false, that pass changes no view.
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
