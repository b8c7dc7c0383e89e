package unnamed;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of layout fragment_email_verification_error: the Compose view of the email verification error page. */
public abstract class EmailVerificationErrorBinding extends ViewDataBinding {
    public final ComposeView composeView;

    protected EmailVerificationErrorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = root.findViewById(R.id.compose_view);
    }
}
