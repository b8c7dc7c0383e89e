/*
 * Looks up seven views of the developer settings screen by id once, at construction: a row view, a
 * CompoundButton and five TextViews, all kept as final fields. Nothing is bound by expression, so
 * the field count is zero and each binding callback does nothing or returns false; callers fill
 * the views themselves.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout activity_developer_settings: no bound expressions; the views the code uses are looked up by id. */
public class ActivityDeveloperSettingsBinding extends ViewDataBinding {
    public final View blockRow;
    public final CompoundButton blockToggle;
    public final TextView primaryUrlView;
    public final TextView secondaryUrlView;
    public final TextView appVersionView;
    public final TextView buildNumberView;
    public final TextView buildIdView;

    public ActivityDeveloperSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each lookup gives null if the layout has no view with that id. findViewById is generic,
        // so a view of another type under one of these ids fails with ClassCastException when it
        // is assigned to its field.
        this.blockRow = root.findViewById(R.id.blockRow);
        this.blockToggle = root.findViewById(R.id.blockToggle);
        this.primaryUrlView = root.findViewById(R.id.primaryUrlView);
        this.secondaryUrlView = root.findViewById(R.id.secondaryUrlView);
        this.appVersionView = root.findViewById(R.id.appVersionView);
        this.buildNumberView = root.findViewById(R.id.buildNumberView);
        this.buildIdView = root.findViewById(R.id.buildIdView);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since this binding has no expressions that could be pending.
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
