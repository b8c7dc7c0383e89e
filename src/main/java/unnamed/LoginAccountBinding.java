package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;

/** Binding for layout login_account: no bound expressions; the views the code uses are looked up by id. */
public class LoginAccountBinding extends ViewDataBinding {
    public final BoxInputField username;
    public final BoxInputField password;
    public final AppButton fab;
    public final View forgotPassword;
    public final View register;

    public LoginAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.username = root.findViewById(R.id.username);
        this.password = root.findViewById(R.id.password);
        this.fab = root.findViewById(R.id.fab);
        this.forgotPassword = root.findViewById(R.id.forgot_password);
        this.register = root.findViewById(R.id.register);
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
