/*
 * Finds the toolbar, list, progress bar, empty text and button once. The screen then drives them
 * through three setters, which act on the views at once rather than through a scheduled rebind.
 * setViewState keeps the three content views in step so that at most one is visible, and the
 * button is left to the caller.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mtm.feature.more.VoicemailSettingsFragment;
import mtm.lib.ui.button.AppButton;
import nl.elmeno.tmobile.my.view.header.AppBar;

/**
 * Binding for layout fragment_voice_mail_settings: the title and back button go to the app bar, and the view
 * state shows the list (DATA), the progress (LOADING) or the empty text (NO_DATA).
 */
public class FragmentVoicemailSettingsBinding extends ViewDataBinding {
    public final AppBar toolbar;
    public final RecyclerView recyclerView;
    public final ProgressBar progress;
    public final TextView emptyText;
    public final AppButton button;

    public FragmentVoicemailSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.progress = root.findViewById(R.id.progress);
        this.emptyText = root.findViewById(R.id.emptyText);
        this.button = root.findViewById(R.id.button);
        setRootTag(root);
    }

    /**
     * Assumes the toolbar was found in the layout, as setBackEnabled below does too.
     */
    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    public void setBackEnabled(boolean backEnabled) {
        toolbar.setShowBackButton(backEnabled);
    }

    public void setViewState(VoicemailSettingsFragment.ViewState viewState) {
        // Each view is compared with one state, so exactly one is shown for DATA, LOADING or
        // NO_DATA, and a null or any other state hides all three. For LOADING, only the progress
        // bar is VISIBLE; the list and the empty text are GONE and take no space.
        recyclerView.setVisibility(viewState == VoicemailSettingsFragment.ViewState.DATA ? View.VISIBLE : View.GONE);
        progress.setVisibility(viewState == VoicemailSettingsFragment.ViewState.LOADING ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(viewState == VoicemailSettingsFragment.ViewState.NO_DATA ? View.VISIBLE : View.GONE);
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
