package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import nl.elmeno.tmobile.my.view.NotificationView;

/** Binding for layout activity_authentication: no bound expressions; the views the code uses are looked up by id. */
public class ActivityAuthenticationBinding extends ViewDataBinding {
    public final View header;
    public final Toolbar toolbar;
    public final FrameLayout container;
    public final NotificationView notificationView;

    public ActivityAuthenticationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.header = root.findViewById(R.id.header);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.container = root.findViewById(R.id.container);
        this.notificationView = root.findViewById(R.id.notification_view);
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
