/*
 * Finds the code field and resend button of the paste layout by id once, at construction;
 * subclasses give the observed-field count and the binding hooks.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.otp.OtpView;

/** The views of layout fragment_two_factor_authentication_paste: the code field and the resend button. */
public abstract class TwoFactorAuthenticationBinding extends ViewDataBinding {
    public final OtpView otpView;
    /**
     * Typed as a plain View, so callers get only generic properties such as visibility.
     */
    public final View resendButton;

    protected TwoFactorAuthenticationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.otpView = root.findViewById(R.id.otp_view);
        this.resendButton = root.findViewById(R.id.resend_button);
    }
}
