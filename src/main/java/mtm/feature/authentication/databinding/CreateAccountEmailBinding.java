/*
 * Holds the five views of the account-creation email step. Each view is looked up by id in the
 * root view once, in the constructor, and kept as a final field. The class is abstract, so a
 * concrete subclass provides the rest of the ViewDataBinding behaviour.
 */
package mtm.feature.authentication.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mtm.feature.authentication.R;
import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;

/** The views of layout fragment_create_account_username: the email step of account creation. */
public abstract class CreateAccountEmailBinding extends ViewDataBinding {
    public final ScrollView scroll;
    public final TextView title;
    public final BoxInputField emailInput;
    public final AppButton nextButton;
    public final TextView settings;

    protected CreateAccountEmailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        // findViewById returns null when the root has no view with that id, so a missing view
        // leaves its field null instead of failing here.
        this.scroll = root.findViewById(R.id.scroll);
        this.title = root.findViewById(R.id.title);
        this.emailInput = root.findViewById(R.id.email_input);
        this.nextButton = root.findViewById(R.id.next_button);
        this.settings = root.findViewById(R.id.settings);
    }
}
