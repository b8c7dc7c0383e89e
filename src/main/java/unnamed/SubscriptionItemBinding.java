/*
 * Holds the four views of a subscription row, each looked up by id once when the binding is built,
 * and gives callers their context for resolving texts and drawables. The binding takes no
 * variables and observes no fields, so its data-binding hooks are empty and callers set the row's
 * content directly on the public views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_subscription_row: a subscription's number, contract text, contract icon and selection icon. */
public class SubscriptionItemBinding extends ViewDataBinding {
    public final TextView subscriptionNo;
    public final TextView subscriptionInfo;
    public final ImageView contractTypeImageView;
    public final ImageView selectionIcon;

    public SubscriptionItemBinding(DataBindingComponent bindingComponent, View root) {
        // A local field count of 0 matches onFieldChange, which has nothing to observe.
        super(bindingComponent, root, 0);
        this.subscriptionNo = root.findViewById(R.id.subscription_no);
        this.subscriptionInfo = root.findViewById(R.id.subscription_info);
        this.contractTypeImageView = root.findViewById(R.id.contract_type_image_view);
        this.selectionIcon = root.findViewById(R.id.selection_icon);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
    }

    /** The context of the row's views. */
    public Context getContext() {
        return getRoot().getContext();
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
