/*
 * Keeps a title and a user name for the settings screen and passes only the title to the app bar,
 * through the library's deferred rebind. setTitle and invalidateAll mark the title dirty and
 * request a rebind. The library then runs executeBindings, which clears the flag and copies the
 * title to the app bar.
 */
package unnamed;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_subscription_settings: the app bar shows the title set here. */
public class FragmentSubscriptionSettingsBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final RecyclerView subscriptionList;
    public final ComposeView composeView;
    private CharSequence title;
    private CharSequence userName;
    /**
     * True from setTitle or invalidateAll until the next executeBindings. hasPendingBindings
     * reports it, and the library runs executeBindings only while it is true.
     */
    private boolean titleDirty;

    public FragmentSubscriptionSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.appBar = root.findViewById(R.id.app_bar);
        this.subscriptionList = root.findViewById(R.id.subscription_list);
        this.composeView = root.findViewById(R.id.compose_view);
        setRootTag(root);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        titleDirty = true;
        requestRebind();
    }

    public CharSequence getUserName() {
        return userName;
    }

    /**
     * Stores the name and requests a rebind but leaves titleDirty false. Unless a title change is
     * also pending, executeBindings does not run, and no view shows the name.
     */
    public void setUserName(CharSequence userName) {
        this.userName = userName;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Cleared before the title is applied, so a setTitle that arrives during the update marks
        // the title dirty again.
        titleDirty = false;
        if (appBar != null) appBar.setTitle(title);
    }

    @Override
    public boolean hasPendingBindings() {
        return titleDirty;
    }

    @Override
    public void invalidateAll() {
        titleDirty = true;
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
