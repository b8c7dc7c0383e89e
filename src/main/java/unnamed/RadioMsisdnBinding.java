/*
 * Binds an already inflated item_radio_msisdn row: the included subscription row gets a
 * SubscriptionItemBinding of its own, and the divider is found by id. There is no inflate helper,
 * so callers inflate the root and pass it in.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_radio_msisdn: a subscription row (included item_subscription_row) to choose, with a divider below. */
public class RadioMsisdnBinding extends ViewDataBinding {
    public final SubscriptionItemBinding subscriptionView;
    public final View divider;

    public RadioMsisdnBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The included row is wrapped by constructing its binding on that child view, sharing this
        // binding's component.
        this.subscriptionView = new SubscriptionItemBinding(bindingComponent, root.findViewById(R.id.subscription_view));
        this.divider = root.findViewById(R.id.divider);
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
