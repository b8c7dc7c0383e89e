/*
 * Holds the views of the password step of account creation, each looked up once by id under the
 * layout's root when the binding is made. The password field, its strength view, five requirement
 * lines and the button are kept in public fields for the screen's code. The data binding component
 * and local field count are passed straight through to ViewDataBinding.
 */
package mtm.feature.authentication.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mtm.feature.authentication.R;
import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;
import nl.elmeno.tmobile.my.password.PasswordStrengthView;

/** The views of layout fragment_create_account_password: the password step of account creation. */
public abstract class CreateAccountPasswordBinding extends ViewDataBinding {
    public final TextView title;
    public final BoxInputField passwordOne;
    public final PasswordStrengthView passwordStrength;
    public final TextView requirementOne;
    public final TextView requirementTwo;
    public final TextView requirementThree;
    public final TextView requirementFour;
    public final TextView requirementFive;
    public final AppButton fab;

    /**
     * The lookups run only here, so each field keeps the view it found in this root for the
     * binding's whole life.
     */
    protected CreateAccountPasswordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.title = root.findViewById(R.id.title);
        this.passwordOne = root.findViewById(R.id.password_one);
        this.passwordStrength = root.findViewById(R.id.password_strength);
        this.requirementOne = root.findViewById(R.id.requirement_one);
        this.requirementTwo = root.findViewById(R.id.requirement_two);
        this.requirementThree = root.findViewById(R.id.requirement_three);
        this.requirementFour = root.findViewById(R.id.requirement_four);
        this.requirementFive = root.findViewById(R.id.requirement_five);
        this.fab = root.findViewById(R.id.fab);
    }
}
