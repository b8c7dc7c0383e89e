/*
 * Exposes the onboarding screen's fragment container, Compose navigation icon slot and
 * notification view, found by id once when the binding is built; with no variables or observed
 * fields, the binding callbacks return at once.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import nl.elmeno.tmobile.my.view.NotificationView;

/** Binding for layout activity_onboarding: no bound expressions; the views the code uses are looked up by id. */
public class ActivityOnboardingBinding extends ViewDataBinding {
    public final FrameLayout fragmentContainer;
    public final ComposeView dynamicNavigationIcon;
    public final NotificationView notificationView;

    public ActivityOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        // A local field count of 0 means no observable is registered, so no field change can
        // trigger a rebind.
        super(bindingComponent, root, 0);
        this.fragmentContainer = root.findViewById(R.id.fragment_container);
        this.dynamicNavigationIcon = root.findViewById(R.id.dynamic_navigation_icon);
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
        // Returning false means a field change never schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
