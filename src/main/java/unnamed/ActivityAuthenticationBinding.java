/*
 * Looks up the header, toolbar, container and notification view by id in the root once, at
 * construction, and keeps them as final fields for subclasses and callers.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import nl.elmeno.tmobile.my.view.NotificationView;

/** The views of layout activity_authentication that the code uses, looked up by id. */
public abstract class ActivityAuthenticationBinding extends ViewDataBinding {
    public final View header;
    public final Toolbar toolbar;
    public final FrameLayout container;
    public final NotificationView notificationView;

    protected ActivityAuthenticationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        // findViewById gives null when the root holds no view with that id, so each field is null
        // if the layout lacks it.
        this.header = root.findViewById(R.id.header);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.container = root.findViewById(R.id.container);
        this.notificationView = root.findViewById(R.id.notification_view);
    }
}
