/*
 * Wraps an inflated view_linked_address_card root: the constructor finds the address text and the
 * info button once and tags the root with this binding. The layout declares no variables or
 * observed fields, so setVariable accepts none and the other hooks do nothing. Callers write the
 * address and set the button's click handling through the fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout view_linked_address_card, the card with the address a fixed line was looked up for and an info button. */
public class LinkedAddressCardBinding extends ViewDataBinding {
    public final TextView addressText;
    public final ImageView infoButton;

    public LinkedAddressCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.addressText = root.findViewById(R.id.address_text);
        this.infoButton = root.findViewById(R.id.info_button);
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
