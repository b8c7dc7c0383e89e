/*
 * Gives the dialog layout's icon, its two texts, its three buttons and its three separators as
 * final fields, each found once when the binding is built. The overrides below keep the base class
 * from doing any binding work, because the layout holds nothing to bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.R;

/** Binding for layout general_dialog: no bound expressions; the views DialogBuilder fills are looked up by id. */
public class DialogBinding extends ViewDataBinding {
    public final ImageView dialogIcon;
    public final TextView dialogTitle;
    public final TextView dialogSubtitle;
    public final TextView primaryButton;
    public final TextView secondaryButton;
    public final TextView tertiaryButton;
    public final View firstSeparator;
    public final View secondSeparator;
    public final View thirdSeparator;

    public DialogBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local observable fields, as nothing in the layout is watched for changes.
        super(bindingComponent, root, 0);
        this.dialogIcon = root.findViewById(R.id.dialog_icon);
        this.dialogTitle = root.findViewById(R.id.dialog_title);
        this.dialogSubtitle = root.findViewById(R.id.dialog_subtitle);
        this.primaryButton = root.findViewById(R.id.dialog_primary_button);
        this.secondaryButton = root.findViewById(R.id.dialog_secondary_button);
        this.tertiaryButton = root.findViewById(R.id.dialog_tertiary_button);
        this.firstSeparator = root.findViewById(R.id.dialog_first_separator);
        this.secondSeparator = root.findViewById(R.id.dialog_second_separator);
        this.thirdSeparator = root.findViewById(R.id.dialog_third_separator);
        // Tags the root with this binding, so DataBindingUtil.getBinding on that view returns this
        // instance.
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
        // False for every variable id: the layout takes none, so a caller that sets one learns it
        // was not applied.
        return false;
    }
}
