/*
 * Binds the buy dialog's views by hand. The constructor looks up each view once in the inflated
 * root, and setViewState toggles between the content and the progress view. The binding declares
 * no variables or observed fields, so the data binding hooks at the end do nothing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout buy_dialog: the plain buy dialog with its action button, close button and
 * pop-up progress view. View state 0 shows the content; any other state shows the progress view.
 */
public class BuyDialogBinding extends ViewDataBinding {

    @NonNull
    public final View content;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final View progressView;

    private int viewState;

    public BuyDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, which agrees with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Each id must exist in buy_dialog, because findViewById returns null for an id it cannot
        // find.
        content = root.findViewById(R.id.buyDialogContent);
        actionButton = root.findViewById(R.id.buyDialogAction);
        closeButton = root.findViewById(R.id.buyDialogClose);
        progressView = root.findViewById(R.id.popUpProgressView);
        // Stores this binding as the root's tag, so the binding can be looked up from the view
        // later.
        setRootTag(root);
    }

    @NonNull
    public static BuyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false so the parent still supplies layout params. The view is added
        // by hand only when asked and when a parent is given.
        View root = inflater.inflate(R.layout.buy_dialog, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new BuyDialogBinding(null, root);
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
        // INVISIBLE rather than GONE keeps the content's space, so the dialog keeps its size while
        // the progress view shows. For example, state 1 gives content INVISIBLE and progress
        // VISIBLE.
        content.setVisibility(viewState == 0 ? View.VISIBLE : View.INVISIBLE);
        progressView.setVisibility(viewState == 0 ? View.GONE : View.VISIBLE);
    }

    public int getViewState() {
        // Before any call this is 0, while the views still keep the visibility set by the layout.
        return viewState;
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
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
