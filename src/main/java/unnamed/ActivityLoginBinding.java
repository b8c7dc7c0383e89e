/*
 * Holds the login screen's video, notification, overlay and fragment container views, each found
 * by id once in the constructor; with no variables or observed fields, the binding hooks do no
 * work.
 */
package unnamed;

import android.view.View;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;
import nl.elmeno.tmobile.my.view.NotificationView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout activity_login: no bound expressions; the views the code uses are looked up by id. */
public class ActivityLoginBinding extends ViewDataBinding {
    public final VideoView videoView;
    public final NotificationView notificationView;
    public final View overlay;
    public final FrameLayout fragmentContainer;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding that no observable fields are watched, so onFieldChange has
        // nothing to report.
        super(bindingComponent, root, 0);
        this.videoView = root.findViewById(R.id.video_view);
        this.notificationView = root.findViewById(R.id.notification_view);
        this.overlay = root.findViewById(R.id.overlay);
        this.fragmentContainer = root.findViewById(R.id.fragment_container);
        // Tagging the root lets DataBindingUtil.getBinding(root) return this binding later.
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
        // False tells the caller that no variable id is accepted.
        return false;
    }
}
