/*
 * Holds a term row's check box, title and description and pushes a TermView.TermItem into them.
 * inflate creates the view and this binding, then setModel writes the title and description
 * straight away. Because executeBindings and setVariable do nothing, setModel is the only path by
 * which texts reach these views. Nothing here touches the check box, so its state stays with the
 * caller.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.view.TermView;

/** Binding for layout view_term: a term's check box, title and description; the model fills the texts. */
public class TermViewBinding extends ViewDataBinding {
    public final ImageView checkbox;
    public final TextView title;
    public final TextView description;
    private TermView.TermItem model;

    public TermViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.checkbox = root.findViewById(R.id.term_checkbox);
        this.title = root.findViewById(R.id.term_title);
        this.description = root.findViewById(R.id.term_description);
        setRootTag(root);
    }

    /**
     * Inflating with attach false lets the parent supply only layout params; the view is added by
     * hand when attachToParent is set, and never with a null parent.
     */
    public static TermViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_term, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new TermViewBinding(null, root);
    }

    public TermView.TermItem getModel() {
        return model;
    }

    /**
     * The texts change at once, not on a later binding pass; a null model clears both texts but
     * leaves the check box as it was.
     */
    public void setModel(TermView.TermItem model) {
        this.model = model;
        title.setText(model == null ? null : model.getTitle());
        description.setText(model == null ? null : model.getDescription());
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
