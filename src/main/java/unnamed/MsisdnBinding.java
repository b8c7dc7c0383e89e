package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.inputfield.BoxInputField;

/** The views of layout fragment_msisdn: the number field and buttons of the phone number page. */
public abstract class MsisdnBinding extends ViewDataBinding {
    public final View backButton;
    public final BoxInputField msisdn;
    public final View nextButton;

    protected MsisdnBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = root.findViewById(R.id.back_button);
        this.msisdn = root.findViewById(R.id.msisdn);
        this.nextButton = root.findViewById(R.id.next_button);
    }
}
