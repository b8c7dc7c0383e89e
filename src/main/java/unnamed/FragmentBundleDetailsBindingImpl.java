/*
 * Looks up the header, swipe refresh, list and empty view and passes them to the parent
 * constructor, then tags the root. Title and subtitle are stored in inherited fields and written
 * to the header straight away in their setters, while executeBindings is empty, so a requested
 * rebind changes nothing on screen.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** The bundle details mapper's binding for layout fragment_bundle_details. */
public class FragmentBundleDetailsBindingImpl extends BundleDetailsBinding {

    public FragmentBundleDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each cast picks the type for a generic findViewById call; a view of another type throws
        // ClassCastException while the binding is being built.
        super(bindingComponent, root, 0,
                (AppBar) root.findViewById(R.id.header),
                (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh),
                (RecyclerView) root.findViewById(R.id.recycler_view),
                root.findViewById(R.id.empty_view));
        setRootTag(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // Writes through at once, so the header shows the new title without waiting for a rebind.
        header.setTitle(title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        // The subtitle follows the same write-through path as the title.
        header.setSubtitle(subtitle);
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
