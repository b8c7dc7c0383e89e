/*
 * Finds the Compose host for the PIN entry and the loading view once, when the binding is built,
 * and the screen drives them directly. No layout expression is bound, so every binding hook is a
 * no-op.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout fragment_verification_code: no bound expressions; the views the code uses are looked up by id. */
public class FragmentVerificationCodeBinding extends ViewDataBinding {
    public final ComposeView pinScreen;
    /**
     * Typed as a plain View, so without a cast callers can change only general properties such as
     * visibility.
     */
    public final View loader;

    public FragmentVerificationCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.pinScreen = root.findViewById(R.id.pin_screen);
        this.loader = root.findViewById(R.id.loader);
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
