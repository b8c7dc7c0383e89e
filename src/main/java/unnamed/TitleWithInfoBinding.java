/*
 * Holds the title text and info icon of its root view, looked up by id once in the constructor; it
 * binds no variables or expressions, so every binding hook does nothing or answers false.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout payment_settings_request_type: a title with an info icon. */
public class TitleWithInfoBinding extends ViewDataBinding {
    public final TextView titleView;
    public final ImageView infoIcon;

    public TitleWithInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed local fields; with none, onFieldChange has nothing to
        // report.
        super(bindingComponent, root, 0);
        // If the root lacks one of these ids, findViewById leaves that field null.
        this.titleView = root.findViewById(R.id.title_view);
        this.infoIcon = root.findViewById(R.id.info_icon);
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
