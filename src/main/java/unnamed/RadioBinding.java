/*
 * Gives direct access to the views of one radio_button_item choice, each found by id once when the
 * binding is built. Like the other hand-written bindings, it runs no binding expressions and takes
 * no variables, so callers set the icon, texts and price through these fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout radio_button_item: a radio choice: icon, message, description and price. */
public class RadioBinding extends ViewDataBinding {
    public final LinearLayout paymentPlanContainer;
    public final ImageView radioIcon;
    public final TextView messageView;
    public final TextView descriptionView;
    public final LinearLayout priceContainer;
    public final TextView priceView;

    public RadioBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // These lookups run against the given root only; a missing id leaves its field null.
        this.paymentPlanContainer = root.findViewById(R.id.payment_plan_container);
        this.radioIcon = root.findViewById(R.id.radio_icon);
        this.messageView = root.findViewById(R.id.message_view);
        this.descriptionView = root.findViewById(R.id.description_view);
        this.priceContainer = root.findViewById(R.id.price_container);
        this.priceView = root.findViewById(R.id.price_view);
        // Tagging the root lets data-binding utilities map the view back to this binding.
        setRootTag(root);
    }

    public static RadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below means the binding always wraps the inflated
        // choice view, whichever attach flag is given.
        View root = inflater.inflate(R.layout.radio_button_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // No DataBindingComponent is passed, since the choice uses no binding adapters.
        return new RadioBinding(null, root);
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
        // Every variable id is refused with false.
        return false;
    }
}
