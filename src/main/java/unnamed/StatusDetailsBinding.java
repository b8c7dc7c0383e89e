package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;

/**
 * Binding for layout fragment_bundle_status_details (the per-day usage screen): the app bar with
 * the line's name, a header over the list of usage records, and the loading and error views.
 */
public class StatusDetailsBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final TextView headerText;
    public final RecyclerView recycler;
    public final View loadingView;
    public final View errorView;

    public StatusDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.appBar = root.findViewById(R.id.app_bar);
        this.headerText = root.findViewById(R.id.header_text);
        this.recycler = root.findViewById(R.id.recycler);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.errorView = root.findViewById(R.id.error_view);
        setRootTag(root);
    }

    /** The app bar's title. */
    public void setTitle(CharSequence title) {
        appBar.setTitle(title);
    }

    /** The app bar's subtitle. */
    public void setSubtitle(CharSequence subtitle) {
        appBar.setSubtitle(subtitle);
    }

    /** The text over the list: usage or costs. */
    public void setHeader(CharSequence header) {
        headerText.setText(header);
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
        requestRebind();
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
