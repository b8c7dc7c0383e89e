/*
 * Holds the close and action buttons of the expand_sheet layout, each looked up once by id when
 * the binding is made. inflate creates the view and its binding together.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.button.AppButton;

/** Binding for layout expand_sheet: a bottom sheet with a close button and an action button. */
public class ExpandSheetBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final AppButton actionButton;

    public ExpandSheetBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means this binding watches no observable fields, so onFieldChange has nothing to
        // handle and always returns false.
        super(bindingComponent, root, 0);
        this.closeButton = root.findViewById(R.id.close_button);
        this.actionButton = root.findViewById(R.id.action_button);
        setRootTag(root);
    }

    /** Inflates layout expand_sheet; with attachToParent the new view is added to parent. */
    public static ExpandSheetBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is passed without attaching it so the layout's params can be built for it.
        // The view is added only when attachToParent is set and parent is not null.
        View root = inflater.inflate(R.layout.expand_sheet, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new ExpandSheetBinding(null, root);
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
