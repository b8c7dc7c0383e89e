/*
 * Finds the description text, the phone number text and the continue button in the inflated root,
 * and keeps them as fields that the screen fills and wires itself. No layout expression is bound,
 * so the binding hooks do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout fragment_verification_intro: no bound expressions; the views the code uses are looked up by id. */
public class FragmentVerificationIntroBinding extends ViewDataBinding {
    public final TextView descriptionView;
    public final TextView phoneNumberView;
    /**
     * A plain View: without a cast the caller can set a click listener or visibility, but nothing
     * specific to a button.
     */
    public final View continueButton;

    public FragmentVerificationIntroBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.descriptionView = root.findViewById(R.id.description_view);
        this.phoneNumberView = root.findViewById(R.id.phone_number_view);
        this.continueButton = root.findViewById(R.id.continue_button);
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
