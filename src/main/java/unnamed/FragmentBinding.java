/*
 * Exposes the payment plan choice screen's views and keeps a title that goes straight to the app
 * bar. setTitle writes the bar at once; executeBindings and invalidateAll do nothing, so a rebind
 * never writes the title again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;
import nl.elmeno.tmobile.my.view.loader.LottieProgressView;

/**
 * Binding for layout fragment_payment_plan_choice: the plan options, the continue button and the
 * loader; title is the app bar title.
 */
public class FragmentBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final RecyclerView recyclerView;
    public final Button continueButton;
    public final LottieProgressView loading;

    /**
     * Kept only so getTitle can return what was last set; the app bar gets the title from
     * setTitle, not from this field.
     */
    private CharSequence title;

    public FragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.appBar = root.findViewById(R.id.appBar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.continueButton = root.findViewById(R.id.continue_button);
        this.loading = root.findViewById(R.id.loading);
        setRootTag(root);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        // Needs a view with id appBar in the layout: when appBar is null this call throws
        // NullPointerException.
        appBar.setTitle(title);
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
