/*
 * Gives the roaming bundles screen its pull-to-refresh, bundle list and app bar, plus two setters
 * that pass the title and subtitle straight to the app bar. Nothing is stored, so there are no
 * getters and no pending bindings to run.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout roaming_bundles: the app bar shows the title and subtitle set here; the other views are looked up by id. */
public class FragmentRoamingBundlesBinding extends ViewDataBinding {
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView bundleList;
    public final AppBar appBar;

    public FragmentRoamingBundlesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.refreshLayout = root.findViewById(R.id.refresh_layout);
        this.bundleList = root.findViewById(R.id.bundle_list);
        this.appBar = root.findViewById(R.id.app_bar);
        setRootTag(root);
    }

    /**
     * Applied at once rather than on a rebind pass, so it needs the main thread like any other
     * direct view change.
     */
    public void setTitle(CharSequence title) {
        appBar.setTitle(title);
    }

    /**
     * Same direct write as setTitle; the two are independent and may be called in any order.
     */
    public void setSubtitle(CharSequence subtitle) {
        appBar.setSubtitle(subtitle);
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
