/*
 * Binding for the payment terms screen. The constructor looks up the app bar, plan list, button
 * and loader under root, and setMessage stores a text and shows it as the app bar title. The
 * caller inflates the layout itself and passes its root. The data binding hooks are empty, so
 * nothing is rebound apart from what the caller sets.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;
import nl.elmeno.tmobile.my.view.loader.LottieProgressView;

/** Binding for layout fragment_payment_terms: the plan list, its continue button and loader; message is the app bar title. */
public class PaymentTermsBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final RecyclerView recyclerView;
    public final Button button;
    public final LottieProgressView loader;

    private CharSequence message;

    public PaymentTermsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // setMessage touches only the app bar; the list, button and loader are left to the screen.
        this.appBar = root.findViewById(R.id.appbar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.button = root.findViewById(R.id.button);
        this.loader = root.findViewById(R.id.loader);
        setRootTag(root);
    }

    /**
     * The message is kept and shown in one step, so getMessage matches the title last set here.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        appBar.setTitle(message);
    }

    public CharSequence getMessage() {
        return message;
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
     * Always false: there are no layout variables, so the title goes through setMessage.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
