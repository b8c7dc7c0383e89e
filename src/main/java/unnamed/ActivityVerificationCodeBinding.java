/*
 * Gives the verification code screen its close button and content container, both found by id in
 * the constructor; the layout binds nothing, so every override is empty or returns false.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout activity_verification_code: no bound expressions; the views the code uses are looked up by id. */
public class ActivityVerificationCodeBinding extends ViewDataBinding {
    public final View closeButton;
    public final FrameLayout container;

    public ActivityVerificationCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.closeButton = root.findViewById(R.id.close_button);
        this.container = root.findViewById(R.id.container);
        // Stores this binding as the root's tag so DataBindingUtil.getBinding can return it for
        // the same view.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With nothing pending, executePendingBindings skips executeBindings.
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
