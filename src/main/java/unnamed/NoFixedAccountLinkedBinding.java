/*
 * Holds the views of the no_fixed_account_linked layout: both buttons and the address card, each
 * looked up by id under the given root once, when the binding is built. The layout binds no
 * variables, so every data binding hook below does nothing and reports no pending work.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.button.AppButton;

/** Binding for layout no_fixed_account_linked: no fixed line was found at the address; two buttons to go on. */
public class NoFixedAccountLinkedBinding extends ViewDataBinding {
    public final AppButton primaryButton;
    public final AppButton secondaryButton;
    public final LinkedAddressCardBinding addressCard;

    public NoFixedAccountLinkedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.primaryButton = root.findViewById(R.id.primary_button);
        this.secondaryButton = root.findViewById(R.id.secondary_button);
        // The address card gets its own binding over the view with id address_card, sharing this
        // binding's component.
        this.addressCard = new LinkedAddressCardBinding(bindingComponent, root.findViewById(R.id.address_card));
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
