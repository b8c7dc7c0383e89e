/*
 * Holds the new-password page's views as public final fields that a subclass passes into the
 * constructor, so this class looks up nothing itself and the subclass decides how each view is
 * found. The data-binding component, the root view and the count of observed local fields go to
 * ViewDataBinding. Each field is set once and never reassigned, so code that reads them after
 * construction always gets the same view objects.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;

import nl.elmeno.tmobile.my.forgotpassword.password.PasswordStrengthView;

/**
 * The views of layout fragment_password (forgot password, new password page), as
 * PasswordScreenBinding hands them in: the password field, its strength meter, the five rule texts
 * (length, lower case, upper case, digit, special character) and the submit button.
 */
public abstract class AbstractPasswordScreenBinding extends ViewDataBinding {
    public final TextView description;
    public final AppButton fab;
    public final LinearLayout inputContainer;
    public final BoxInputField password;
    public final PasswordStrengthView passwordStrength;
    public final TextView requirementLength;
    public final TextView requirementLowerCase;
    public final TextView requirementNumeric;
    public final TextView requirementSpecialChar;
    public final TextView requirementUpperCase;
    public final ScrollView scrollView;
    public final TextView title;

    /**
     * localFieldCount goes unchanged to ViewDataBinding. Eight of the twelve view arguments are
     * TextViews, so swapping two of them still compiles but puts the wrong view in a field;
     * callers must keep the declared order.
     */
    protected AbstractPasswordScreenBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView description, AppButton fab, LinearLayout inputContainer, BoxInputField password,
            PasswordStrengthView passwordStrength, TextView requirementLength, TextView requirementLowerCase,
            TextView requirementNumeric, TextView requirementSpecialChar, TextView requirementUpperCase,
            ScrollView scrollView, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.fab = fab;
        this.inputContainer = inputContainer;
        this.password = password;
        this.passwordStrength = passwordStrength;
        this.requirementLength = requirementLength;
        this.requirementLowerCase = requirementLowerCase;
        this.requirementNumeric = requirementNumeric;
        this.requirementSpecialChar = requirementSpecialChar;
        this.requirementUpperCase = requirementUpperCase;
        this.scrollView = scrollView;
        this.title = title;
    }
}
