/*
 * Holds direct references to the debug screen's token field, two radio groups, three buttons and
 * info text, all found once in the constructor. The binding keeps no variables and runs no
 * expressions, so every override is a no-op.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mtm.lib.ui.inputfield.BoxInputField;

/** Binding for layout fragment_debug: no bound expressions; the views the code uses are looked up by id. */
public class FragmentDebugBinding extends ViewDataBinding {
    public final BoxInputField tokenInput;
    public final RadioGroup environmentGroup;
    public final RadioGroup modeGroup;
    public final Button loginButton;
    public final Button emailButton;
    public final Button refreshButton;
    public final TextView infoText;

    /**
     * Each findViewById returns null when the inflated root lacks that id, so these public final
     * fields are only as complete as the layout.
     */
    public FragmentDebugBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.tokenInput = root.findViewById(R.id.tokenInput);
        this.environmentGroup = root.findViewById(R.id.environmentGroup);
        this.modeGroup = root.findViewById(R.id.modeGroup);
        this.loginButton = root.findViewById(R.id.loginButton);
        this.emailButton = root.findViewById(R.id.emailButton);
        this.refreshButton = root.findViewById(R.id.refreshButton);
        this.infoText = root.findViewById(R.id.infoText);
        // Tags the root with this binding after every field is set, so code holding only the view
        // can find the binding again.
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
