/*
 * Gives the payment settings screen its app bar, list, progress bar, empty text and button. Three
 * setters write to those views right away instead of storing values for a rebind, and setListState
 * picks which of the list, the progress bar and the empty text shows. The binding has no
 * variables, so the overrides are no-ops.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mtm.feature.more.payment_settings.PaymentSettingsFragment;
import mtm.lib.ui.button.AppButton;
import nl.elmeno.tmobile.my.view.header.AppBar;

/**
 * Binding for layout fragment_payment_settings: the title and back button go to the app bar, and
 * the list state shows the list (DATA), the progress (LOADING) or the text (NO_DATA, NO_EMAIL).
 */
public class FragmentPaymentSettingsBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final RecyclerView recyclerView;
    public final ProgressBar progress;
    public final TextView emptyText;
    public final AppButton button;

    public FragmentPaymentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.appBar = root.findViewById(R.id.appBar);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.progress = root.findViewById(R.id.progress);
        this.emptyText = root.findViewById(R.id.emptyText);
        this.button = root.findViewById(R.id.button);
        setRootTag(root);
    }

    /**
     * The title is not stored, so there is no getter; calling again simply replaces the app bar
     * title.
     */
    public void setTitle(CharSequence title) {
        appBar.setTitle(title);
    }

    public void setBackEnabled(boolean backEnabled) {
        // Passes the flag straight to the app bar's back-button setting and keeps nothing on the
        // binding.
        appBar.setShowBackButton(backEnabled);
    }

    public void setListState(PaymentSettingsFragment.ListState listState) {
        recyclerView.setVisibility(listState == PaymentSettingsFragment.ListState.DATA ? View.VISIBLE : View.GONE);
        progress.setVisibility(listState == PaymentSettingsFragment.ListState.LOADING ? View.VISIBLE : View.GONE);
        // NO_DATA and NO_EMAIL share the same empty text view, and the message it shows is not
        // chosen here. For example, NO_EMAIL gives list GONE, progress GONE and text VISIBLE.
        boolean noData = listState == PaymentSettingsFragment.ListState.NO_DATA || listState == PaymentSettingsFragment.ListState.NO_EMAIL;
        // Any other state, including null, hides all three views.
        emptyText.setVisibility(noData ? View.VISIBLE : View.GONE);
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
