/*
 * Holds the terms screen's app bar, terms text, primary button and link button, found by id in the
 * constructor. TermsBinderProvider's binder sets the app bar title and back listener and the link
 * button's visibility through these fields. The binding callbacks bind nothing themselves.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mtm.lib.ui.button.AppButton;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_terms_and_conditions: no bound expressions; the views the code uses are looked up by id. */
public class TermsBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final TextView termsText;
    public final AppButton primaryButton;
    public final TextView linkButton;

    /**
     * Passing 0 local fields means nothing is watched for changes; a view whose id is absent from
     * the root leaves its field null.
     */
    public TermsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.appBar = root.findViewById(R.id.appbar);
        this.termsText = root.findViewById(R.id.terms_text);
        this.primaryButton = root.findViewById(R.id.primary_button);
        this.linkButton = root.findViewById(R.id.link_button);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so a pending-bindings check never waits on this binding.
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
