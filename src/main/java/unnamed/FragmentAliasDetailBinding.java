/*
 * Looks up the alias detail screen's views once in the constructor and exposes them as final
 * fields. Nothing is bound by expression, so every binding hook is empty and setVariable accepts
 * no variable.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;
import nl.elmeno.tmobile.my.view.header.AppBar;
import nl.elmeno.tmobile.my.view.loader.LottieProgressView;

/** Binding for layout fragment_alias_detail: no bound expressions; the views are looked up by id. */
public class FragmentAliasDetailBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final ScrollView scrollView;
    public final BoxInputField aliasInput;
    public final TextView errorView;
    public final AppButton saveButton;
    public final AppButton removeButton;
    public final LottieProgressView loader;

    public FragmentAliasDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each id must match the layout exactly; a mismatch raises no error here, it just leaves
        // the field null.
        this.appBar = root.findViewById(R.id.appBar);
        this.scrollView = root.findViewById(R.id.scrollView);
        this.aliasInput = root.findViewById(R.id.aliasInput);
        this.errorView = root.findViewById(R.id.errorView);
        this.saveButton = root.findViewById(R.id.saveButton);
        this.removeButton = root.findViewById(R.id.removeButton);
        this.loader = root.findViewById(R.id.loader);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With nothing bound there is never pending work, so executePendingBindings has nothing to
        // run.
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
