/*
 * Looks up the six views of the address step once, in the constructor, and exposes them as final
 * fields for the screen to read and wire up. It declares no layout variables or observable fields,
 * so the data binding hooks below have nothing to run or report.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;

/** Binding for layout fragment_postal_code_verification: the address step (postal code, house number, addition) of linking a fixed line. */
public class PostalCodeBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final ImageView closeButton;
    public final BoxInputField inputCode;
    public final BoxInputField houseNo;
    public final BoxInputField addition;
    public final AppButton submitButton;

    /**
     * The zero passed to super is the count of observed local fields, matching an onFieldChange
     * that never reports a change.
     */
    public PostalCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById gives null for an id the inflated layout lacks, and that null then stays in
        // the final field.
        this.backButton = root.findViewById(R.id.back_button);
        this.closeButton = root.findViewById(R.id.close_button);
        this.inputCode = root.findViewById(R.id.input_code);
        this.houseNo = root.findViewById(R.id.house_no);
        this.addition = root.findViewById(R.id.addition);
        this.submitButton = root.findViewById(R.id.submit_button);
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

    /**
     * Returning false tells the caller that no variable with this id exists here.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
