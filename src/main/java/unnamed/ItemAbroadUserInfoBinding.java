/*
 * Gives the abroad user info row its single text view, looked up by id once when the binding is
 * created. The empty hooks mean nothing is bound automatically.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_abroad_user_info: no bound expressions; the views the code uses are looked up by id. */
public class ItemAbroadUserInfoBinding extends ViewDataBinding {
    public final TextView infoText;

    public ItemAbroadUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.infoText = root.findViewById(R.id.info_text);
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

    /**
     * Returns false for every id, so any variable a caller tries to set is reported as not taken.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
