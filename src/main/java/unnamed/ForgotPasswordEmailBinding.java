/*
 * Holds the email field and next button of the forgot-password email page, found by id once when
 * the binding is built, and offers them to code typed against EmailView. With no bound
 * expressions, every binding hook is empty or returns false.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;

/** Binding for layout fragment_email (forgot password, email page): no bound expressions. */
public class ForgotPasswordEmailBinding extends ViewDataBinding implements EmailView {
    public final BoxInputField email;
    public final AppButton nextButton;

    public ForgotPasswordEmailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById gives null when the root has no view with this id, and the final field then
        // stays null.
        this.email = root.findViewById(R.id.email);
        this.nextButton = root.findViewById(R.id.next_button);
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
