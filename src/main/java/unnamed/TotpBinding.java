/*
 * Looks up the title, code field and error text of the TOTP layout by id when built; subclasses
 * pass their own count of observed fields and supply the binding hooks.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.otp.OtpView;

/** The views of layout fragment_two_factor_authentication: the title, the code field and its error. */
public abstract class TotpBinding extends ViewDataBinding {
    public final TextView title;
    public final OtpView otpView;
    public final TextView errorText;

    protected TotpBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        // A field is null when the root has no view with its id.
        this.title = root.findViewById(R.id.title);
        this.otpView = root.findViewById(R.id.otp_view);
        this.errorText = root.findViewById(R.id.error_text);
    }
}
