package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of layout fragment_success: the button of the password-changed page. */
public abstract class SuccessPageBinding extends ViewDataBinding {
    public final View continueButton;

    protected SuccessPageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.continueButton = root.findViewById(R.id.continue_button);
    }
}
