/*
 * Looks up the card's text view and info icon by id once, in the constructor, and keeps them in
 * final fields; with nothing bound, the binding overrides do no work.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout view_address_card, the card that shows the address found for a fixed line and a button with more information. */
public class AddressCardBinding extends ViewDataBinding {
    public final TextView respose;
    public final ImageView moreInfoButton;

    public AddressCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The text view is found by R.id.respose; the field is null if the layout has no view with
        // that id.
        this.respose = root.findViewById(R.id.respose);
        this.moreInfoButton = root.findViewById(R.id.more_info_button);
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
        // No variable ids are accepted, so any setVariable call returns false.
        return false;
    }
}
