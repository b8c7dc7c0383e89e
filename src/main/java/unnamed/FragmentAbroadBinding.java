/*
 * Looks up the abroad screen's views once, in the constructor, so callers reach them as final
 * fields. Nothing is bound by expression: the overrides report no pending work and turn down every
 * variable.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.edittext.CustomAutocompleteView;

/** Binding for layout fragment_abroad: no bound expressions; the views the code uses are looked up by id. */
public class FragmentAbroadBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final CustomAutocompleteView countrySearch;
    public final ProgressBar progressBar;
    public final View contentContainer;
    public final RecyclerView recyclerView;
    public final View errorContainer;

    public FragmentAbroadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each lookup runs once against the inflated root; a missing id leaves that field null for
        // the binding's whole life, since the fields are final.
        this.toolbar = root.findViewById(R.id.toolbar);
        this.countrySearch = root.findViewById(R.id.country_search);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.contentContainer = root.findViewById(R.id.content_container);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.errorContainer = root.findViewById(R.id.error_container);
        // Tags the root with this binding only after all fields are set, so the binding can later
        // be found from its view.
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

    /**
     * Returning false reports that no variable has this id, so the value passed in is dropped.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
