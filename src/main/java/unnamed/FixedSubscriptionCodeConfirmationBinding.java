/*
 * Collects the views of fragment_fixed_subscription_code_confirmation into fields, each found by
 * id once when the binding is built. They are the heading and texts, the code input, the progress
 * bar, the verify button, the go-back text and the address card. The address card is an included
 * layout with its own binding, so its views are reached through addressCard.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;

/** Binding for layout fragment_fixed_subscription_code_confirmation: the code entry of a fixed line to link, with the address card or the explaining texts. */
public class FixedSubscriptionCodeConfirmationBinding extends ViewDataBinding {
    public final TextView heading;
    public final LinearLayout texts;
    public final TextView description;
    public final TextView linkText;
    public final BoxInputField input;
    public final ProgressBar sendBar;
    public final AppButton btnVerifyCode;
    public final TextView goBackTextview;
    public final AddressCardBinding addressCard;

    public FixedSubscriptionCodeConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.heading = root.findViewById(R.id.heading);
        this.texts = root.findViewById(R.id.texts);
        this.description = root.findViewById(R.id.description);
        this.linkText = root.findViewById(R.id.link_text);
        this.input = root.findViewById(R.id.input);
        this.sendBar = root.findViewById(R.id.send_bar);
        this.btnVerifyCode = root.findViewById(R.id.btn_verify_code);
        this.goBackTextview = root.findViewById(R.id.go_back_textview);
        // The included view is looked up by the id address_card and wrapped in an
        // AddressCardBinding built with this binding's component.
        this.addressCard = new AddressCardBinding(bindingComponent, root.findViewById(R.id.address_card));
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is bound by expression, so there are never pending bindings to run.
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
