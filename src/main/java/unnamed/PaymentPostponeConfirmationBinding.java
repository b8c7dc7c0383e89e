/*
 * Binding for the postpone confirmation screen. The constructor looks up its six views once under
 * root and exposes them for the screen to fill, and setTitle keeps the title and passes it
 * straight to the app bar. The caller inflates payment_postpone_confirmation itself and passes its
 * root in. Since the data binding hooks do nothing, the title reaches the view only through
 * setTitle.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.view.header.AppBar;
import nl.elmeno.tmobile.my.view.loader.LottieProgressView;

/**
 * Binding for layout payment_postpone_confirmation: the amount, the new payment date and the days
 * it moves, the confirm button and loader; title is the app bar title.
 */
public class PaymentPostponeConfirmationBinding extends ViewDataBinding {
    /**
     * This is the AppBar that setTitle writes the title to.
     */
    public final AppBar avatarIcon;
    public final TextView pendingamount;
    public final TextView paymentPostponeTitle;
    public final TextView paymentPostponeText;
    public final Button confirmButton;
    public final LottieProgressView loading;

    private CharSequence title;

    public PaymentPostponeConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.avatarIcon = root.findViewById(R.id.avatar_icon);
        this.pendingamount = root.findViewById(R.id.pendingamount);
        this.paymentPostponeTitle = root.findViewById(R.id.payment_postpone_title);
        this.paymentPostponeText = root.findViewById(R.id.payment_postpone_text);
        this.confirmButton = root.findViewById(R.id.confirm_button);
        this.loading = root.findViewById(R.id.loading);
        setRootTag(root);
    }

    /**
     * The title is stored and shown in one step, so getTitle returns what the app bar was last
     * given through this method, null included.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        avatarIcon.setTitle(title);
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

    /**
     * Always false, so the title cannot be set by variable id; setTitle is the only way.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
