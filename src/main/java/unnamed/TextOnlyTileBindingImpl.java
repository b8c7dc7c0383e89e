/*
 * Finds the title and content views by id and hands them to the TextOnlyTileBinding constructor,
 * which keeps them in its final fields; callers set both texts themselves.
 */
package unnamed;

import android.view.View;

import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

/** Binding for layout text_only_tile: the title and content texts of a TextOnlyTile. */
public class TextOnlyTileBindingImpl extends TextOnlyTileBinding {

    public TextOnlyTileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The casts only fix the declared argument type; findViewById gives null for an id that is
        // absent.
        super(bindingComponent, root, 0, (TextView) root.findViewById(R.id.title_text), (TextView) root.findViewById(R.id.content_text));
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
