/*
 * Abstract base that finds the skip, later and migrate buttons of the migration screen. Subclasses
 * supply the field count and must tag the root themselves, since this constructor does not.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The buttons of layout fragment_migrate_account. */
public abstract class FragmentMigrateAccountBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so callers get click handling but no button-specific API.
     */
    public final View skipButton;
    public final View laterButton;
    public final View migrateButton;

    protected FragmentMigrateAccountBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.skipButton = root.findViewById(R.id.skip_button);
        this.laterButton = root.findViewById(R.id.later_button);
        this.migrateButton = root.findViewById(R.id.migrate_button);
    }
}
