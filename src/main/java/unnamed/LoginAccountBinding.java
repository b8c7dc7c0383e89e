/*
 * Gives the login page's code typed access to its name and password fields, its main button and
 * two plain link views, each found once by id on the inflated root. Subclasses supply the binding
 * logic; this class only holds the references.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;

/** The views of layout fragment_login_account that the code uses, looked up by id. */
public abstract class LoginAccountBinding extends ViewDataBinding {
    public final BoxInputField username;
    public final BoxInputField password;
    public final AppButton fab;
    public final View forgotPassword;
    public final View register;

    /**
     * The fields are final, so they are found only here; a view missing from the layout leaves its
     * field null, and views replaced later are not picked up.
     */
    protected LoginAccountBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.username = root.findViewById(R.id.username);
        this.password = root.findViewById(R.id.password);
        this.fab = root.findViewById(R.id.fab);
        this.forgotPassword = root.findViewById(R.id.forgot_password);
        this.register = root.findViewById(R.id.register);
    }
}
