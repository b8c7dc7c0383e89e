/*
 * Concrete TOTP binding: TotpBinding does the view lookups, no fields are watched and nothing is
 * bound, so each hook is empty or answers false.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding for layout fragment_two_factor_authentication (the TOTP screen): no bound expressions. */
public class TotpBindingImpl extends TotpBinding {

    public TotpBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tags the root with this binding so it can be found from that view later.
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
