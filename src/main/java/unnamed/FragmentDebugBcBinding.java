/*
 * Looks up the debug screen's info text and its two buttons once, in the constructor. No
 * expressions are bound and the hooks do nothing, so the code that holds this binding must fill in
 * anything shown and wire up any click.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout fragment_debug_bc: the Elrifen debug screen's state text and its on and off buttons. */
public class FragmentDebugBcBinding extends ViewDataBinding {
    public final TextView infoText;
    public final Button enableButton;
    public final Button disableButton;

    public FragmentDebugBcBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A missing id leaves its field null, and any later call on that view then throws
        // NullPointerException.
        this.infoText = root.findViewById(R.id.info_text);
        this.enableButton = root.findViewById(R.id.enable_button);
        this.disableButton = root.findViewById(R.id.disable_button);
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
