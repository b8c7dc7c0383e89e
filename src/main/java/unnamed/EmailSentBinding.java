/*
 * Gives the email-sent page's close and resend views as fields, found by id once in the
 * constructor; concrete subclasses pass in how many observable fields they watch.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of layout fragment_email_sent: the buttons of the email-sent page. */
public abstract class EmailSentBinding extends ViewDataBinding {
    public final View closeButton;
    public final View resendButton;

    protected EmailSentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = root.findViewById(R.id.close_button);
        this.resendButton = root.findViewById(R.id.resend_button);
    }
}
