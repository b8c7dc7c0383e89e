/*
 * Gives direct access to the six views of the account-number step. The constructor looks each one
 * up by id and tags the root, while the binding hooks all do nothing, so callers drive the views
 * through the public fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;

/** Binding for layout li_internetkoppelen_same_ibqan_single_zip: the account number (IBAN) step of linking a fixed line. */
public class VerifyIBanBinding extends ViewDataBinding {
    public final BoxInputField accountNumber;
    public final TextView ibanHint;
    public final LinearLayout emptyLayout;
    public final LinearLayout bottomInfoLayout;
    public final AppButton btnVerify;
    public final FrameLayout progressLayout;

    public VerifyIBanBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: no observable is watched, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // findViewById returns null when the id is absent from the root's hierarchy, and the field
        // then stays null.
        this.accountNumber = root.findViewById(R.id.account_number);
        this.ibanHint = root.findViewById(R.id.iban_hint);
        this.emptyLayout = root.findViewById(R.id.empty_layout);
        this.bottomInfoLayout = root.findViewById(R.id.bottom_info_layout);
        this.btnVerify = root.findViewById(R.id.btn_verify);
        this.progressLayout = root.findViewById(R.id.progress_layout);
        // Tags the root with this binding so that it can be fetched back from the view later.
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

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
