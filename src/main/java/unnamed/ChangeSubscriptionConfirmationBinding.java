/*
 * Holds the views of the change confirmation screen, each found once by id in the inflated root,
 * so the screen reaches its toolbar, summary list, footer with divider and Compose confirm button,
 * and progress bar directly. The layout has no binding variables, so every data-binding hook below
 * does nothing or answers false.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout change_subscription_confirmation: the confirmation of a change: toolbar, the summary list, the footer with its divider and confirm button, and the progress bar. */
public class ChangeSubscriptionConfirmationBinding extends ViewDataBinding {
    public final AppBar toolbar;
    public final RecyclerView recyclerView;
    public final View divider;
    public final FrameLayout footer;
    public final ComposeView composeView;
    public final ProgressBar progressBar;

    public ChangeSubscriptionConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        // The zero tells ViewDataBinding that this layout has no observable fields to track.
        super(bindingComponent, root, 0);
        // findViewById returns null for an id the inflated layout lacks, so each field holds only
        // what the root contains.
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.divider = root.findViewById(R.id.divider);
        this.footer = root.findViewById(R.id.footer);
        this.composeView = root.findViewById(R.id.compose_view);
        this.progressBar = root.findViewById(R.id.progress_bar);
        // Tags the root with this binding so the data binding library can find the binding again
        // from the view.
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
