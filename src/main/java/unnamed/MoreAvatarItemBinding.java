/*
 * Holds the More menu's avatar row views, found once by id, with no data-binding variables behind
 * them. The binding overrides report nothing pending, accept no variable and ignore field changes,
 * so avatarView and titleView are filled by setting them directly.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import nl.elmeno.tmobile.my.view.AvatarView;

/** Binding for layout item_overflow_avatar: the user's avatar and name at the top of the More menu. */
public class MoreAvatarItemBinding extends ViewDataBinding {
    public final AvatarView avatarView;
    public final TextView titleView;

    public MoreAvatarItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields means no observable is tracked, which is why onFieldChange can always
        // answer false.
        super(bindingComponent, root, 0);
        this.avatarView = root.findViewById(R.id.avatar_view);
        this.titleView = root.findViewById(R.id.title_view);
        // Tags the root with this binding so it can be looked up again from the view.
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
        // Requests a rebind, but executeBindings does nothing, so the views stay as they were set.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any variable id is reported as not handled.
        return false;
    }
}
