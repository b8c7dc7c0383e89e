/*
 * Holds the views of the invoice PDF screen's layout, each looked up by id once when the binding
 * is built. It also holds a title that is stored here and passed to the toolbar as soon as it is
 * set. The layout has no expressions or observed fields, so the data-binding hooks do nothing and
 * callers write to the views directly.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;
import nl.elmeno.tmobile.my.view.loader.LottieProgressView;

/**
 * Binding for layout fragment_invoice_pdf: the pages list, the blocks under it (download button
 * and texts, in Compose) and the loader; title is the toolbar title.
 */
public class InvoicePdfBinding extends ViewDataBinding {
    public final AppBar toolbar;
    public final RecyclerView recyclerView;
    public final ComposeView blocks;
    public final LottieProgressView loader;

    private CharSequence title;

    /**
     * With zero local fields nothing is observed, and any id absent from root leaves its field
     * null.
     */
    public InvoicePdfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.blocks = root.findViewById(R.id.blocks);
        this.loader = root.findViewById(R.id.loader);
        setRootTag(root);
    }

    /**
     * Stores the title first so getTitle returns exactly what was passed, then forwards it to the
     * toolbar at once rather than on a later rebind.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        toolbar.setTitle(title);
    }

    public CharSequence getTitle() {
        return title;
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
