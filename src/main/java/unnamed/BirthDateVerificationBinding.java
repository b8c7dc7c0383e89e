/*
 * Holds the views of the date-of-birth step layout, each found once by id from the inflated root
 * and kept in a final field. There are no layout variables or observed fields, so every
 * data-binding hook is a no-op and texts, states and listeners must be set on the views directly.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;

/** Binding for layout birth_date_verification: the date of birth step of linking a fixed line. */
public class BirthDateVerificationBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final ImageView closeButton;
    public final TextView addressText;
    public final BoxInputField dateOfBirthBoxInputField;
    public final TextView infoLink;
    public final ProgressBar loadingIndicator;
    public final AppButton nextButton;

    public BirthDateVerificationBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding there are no observable fields to track.
        super(bindingComponent, root, 0);
        this.backButton = root.findViewById(R.id.back_button);
        this.closeButton = root.findViewById(R.id.close_button);
        this.addressText = root.findViewById(R.id.address_text);
        this.dateOfBirthBoxInputField = root.findViewById(R.id.date_of_birth_box_input_field);
        this.infoLink = root.findViewById(R.id.info_link);
        this.loadingIndicator = root.findViewById(R.id.loading_indicator);
        this.nextButton = root.findViewById(R.id.next_button);
        // Tags the root view with this binding so the binding can be found from the view again.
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
        // False reports every variable as unknown to this layout, so setting one changes nothing.
        return false;
    }
}
