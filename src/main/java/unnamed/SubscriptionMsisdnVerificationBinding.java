/*
 * Holds the views of the number-entry step of line linking: the toolbar, back icon, number field
 * and send-code button, each looked up by id once in the constructor. The binding accepts no
 * variables and observes nothing, so its data-binding hooks are empty or return false, and callers
 * work on the views directly.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;

/** Binding for layout subscription_msisdn_verification: the number entry of a line to link. */
public class SubscriptionMsisdnVerificationBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ImageView back;
    public final BoxInputField msisdn;
    public final AppButton btnSendCode;

    public SubscriptionMsisdnVerificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.back = root.findViewById(R.id.back);
        this.msisdn = root.findViewById(R.id.msisdn);
        this.btnSendCode = root.findViewById(R.id.btn_send_code);
        // Tags the root with this binding so the binding can be found again from the view.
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
