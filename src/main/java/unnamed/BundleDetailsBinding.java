package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nl.elmeno.tmobile.my.view.header.AppBar;

/**
 * Binding of the bundle details screen (layout fragment_bundle_details): the app bar with the
 * screen's title and the line's name, a pull-to-refresh list of the bundle's items and the view
 * shown when there are none.
 */
public abstract class BundleDetailsBinding extends ViewDataBinding {
    public final AppBar header;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final View emptyView;

    protected CharSequence title;
    protected CharSequence subtitle;

    protected BundleDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppBar header, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, View emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    /** The screen's title, shown in the app bar. */
    public abstract void setTitle(CharSequence title);

    /** The line's name, shown under the title. */
    public abstract void setSubtitle(CharSequence subtitle);

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }
}
