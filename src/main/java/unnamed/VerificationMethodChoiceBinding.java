package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of layout fragment_type_choice: the button of the verification method page. */
public abstract class VerificationMethodChoiceBinding extends ViewDataBinding {
    public final View choiceButton;

    protected VerificationMethodChoiceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.choiceButton = root.findViewById(R.id.choice_button);
    }
}
