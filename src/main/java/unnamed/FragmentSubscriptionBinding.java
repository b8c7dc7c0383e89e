/*
 * Keeps the app bar, the pull-to-refresh container and the list, each found once in the inflated
 * root, plus two flags the screen can set and read back. No layout expression is bound, so every
 * binding hook does nothing and the caller drives the views directly.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_subscription: the subscription overview list under its app bar, with its error and Futec flags. */
public class FragmentSubscriptionBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    /**
     * Both flags are only stored: their setters request no rebind and no view here reads them, so
     * changing a flag changes nothing on screen.
     */
    private boolean isError;
    private boolean isFutecSubscription;

    public FragmentSubscriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById gives null when the layout lacks this id, and the field then stays null for
        // the life of the binding.
        this.appBar = root.findViewById(R.id.app_bar);
        this.swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        setRootTag(root);
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public boolean getIsError() {
        return isError;
    }

    public void setIsFutecSubscription(boolean isFutecSubscription) {
        this.isFutecSubscription = isFutecSubscription;
    }

    public boolean getIsFutecSubscription() {
        return isFutecSubscription;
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
