/*
 * Finds a row's title, icon and option view by id once in the constructor and exposes them as
 * final fields for callers to fill. No variables are accepted, so setVariable reports every id as
 * unhandled and executeBindings has nothing to run.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.R;

/** Binding for layout item_title_with_button: a title, an icon and an option (link) text. No bound expressions. */
public class TitleWithButtonBinding extends ViewDataBinding {
    public final TextView title;
    public final ImageView icon;
    public final TextView option;

    /**
     * The 0 declares no observed fields, so onFieldChange plays no part; setRootTag lets the
     * binding be found again from its root view.
     */
    public TitleWithButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.title = root.findViewById(R.id.title_with_button_title);
        this.icon = root.findViewById(R.id.title_with_button_icon);
        this.option = root.findViewById(R.id.title_with_button_option);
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
