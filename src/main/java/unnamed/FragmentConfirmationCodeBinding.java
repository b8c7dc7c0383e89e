/*
 * Holds the forgot-password code page's title, code entry and keypad, each found once by id in the
 * constructor. With no bound expressions the binding hooks do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.view.Numpad;

/**
 * Binding for layout fragment_confirmation_code (forgot password, code page): the title, the code
 * entry (input) with its resend texts, and the keypad. No bound expressions.
 */
public class FragmentConfirmationCodeBinding extends ViewDataBinding {
    public final TextView titleView;
    public final View input;
    public final Numpad numpad;

    public FragmentConfirmationCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.titleView = root.findViewById(R.id.titleView);
        // The field name differs from the id: input is the view with id pinCodeEntry, typed only
        // as View, so any call specific to its real type needs a cast.
        this.input = root.findViewById(R.id.pinCodeEntry);
        this.numpad = root.findViewById(R.id.numpad);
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
