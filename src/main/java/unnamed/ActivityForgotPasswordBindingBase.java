/*
 * Holds the forgot-password screen's icon, container, notification view and toolbar as final
 * fields that a subclass passes in, so this class looks up nothing itself. The binding component,
 * the root and the field count go to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.view.NotificationView;

/** The views of layout activity_forgot_password that the Forgot Password screen uses. */
public abstract class ActivityForgotPasswordBindingBase extends ViewDataBinding {
    public final ImageView icon;
    public final FrameLayout container;
    public final NotificationView notificationView;
    public final Toolbar toolbar;

    /**
     * super must set up the binding before the four views are assigned, each to the field of the
     * same name.
     */
    protected ActivityForgotPasswordBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView icon, FrameLayout container, NotificationView notificationView, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.container = container;
        this.notificationView = notificationView;
        this.toolbar = toolbar;
    }
}
