/*
 * Keeps references to the five total views of an inflated view_timeline_total root, found by id
 * once in the constructor, so callers write amounts and show or hide otherCostLayout directly.
 * Only invalidateAll differs from the empty hooks.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout view_timeline_total: the usage timeline's totals for data, calling, other
 * costs (in a row that can be hidden) and all together.
 */
public class ViewTimelineTotalBinding extends ViewDataBinding {
    public final TextView dataTotalText;
    public final TextView callingTotalText;
    /**
     * A plain View, so only generic View members such as visibility are reachable through it.
     */
    public final View otherCostLayout;
    public final TextView otherCostText;
    public final TextView totalText;

    public ViewTimelineTotalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dataTotalText = root.findViewById(R.id.data_total_text);
        this.callingTotalText = root.findViewById(R.id.calling_total_text);
        this.otherCostLayout = root.findViewById(R.id.other_cost_layout);
        this.otherCostText = root.findViewById(R.id.other_cost_text);
        this.totalText = root.findViewById(R.id.total_text);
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
        // Schedules executeBindings for a later frame; as that method is empty, the rebind changes
        // no view.
        requestRebind();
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
