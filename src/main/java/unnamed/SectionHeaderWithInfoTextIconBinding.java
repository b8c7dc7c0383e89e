/*
 * Looks up the title, info icon and link views of a section header once, at construction, and
 * exposes them for callers to set directly. There are no variables or observed fields, so every
 * binding callback reports nothing pending and nothing handled.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout section_header_with_infotext_icon: a section title with an info icon and a link. */
public class SectionHeaderWithInfoTextIconBinding extends ViewDataBinding {
    public final TextView titleView;
    public final ImageView infoIcon;
    public final TextView linkView;

    public SectionHeaderWithInfoTextIconBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.titleView = root.findViewById(R.id.title_view);
        this.infoIcon = root.findViewById(R.id.info_icon);
        this.linkView = root.findViewById(R.id.link_view);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * There is no state to refresh, so invalidating schedules no rebind.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every id, because the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
