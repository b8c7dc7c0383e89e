/*
 * Holds the ten views of the SMS-code step of line linking: the toolbar, code field, resend text,
 * confirm and help buttons, loading overlay, and the header image, title, title addition and info
 * group. Each view is looked up by id once in the constructor. The binding takes no variables and
 * observes nothing, so callers set texts, visibility and listeners on these fields directly.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;

/** Binding for layout fragment_subscription_verification: the SMS code entry of a line to link. */
public class SubscriptionVerificationBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final BoxInputField inputCode;
    public final TextView resendSms;
    public final AppButton btnConfirm;
    public final TextView btnHelp;
    public final FrameLayout loadingView;
    public final ImageView header;
    public final TextView title;
    public final TextView titleAddition;
    public final LinearLayout infoGroup;

    public SubscriptionVerificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.inputCode = root.findViewById(R.id.input_code);
        this.resendSms = root.findViewById(R.id.resend_sms);
        this.btnConfirm = root.findViewById(R.id.btn_confirm);
        this.btnHelp = root.findViewById(R.id.btn_help);
        this.loadingView = root.findViewById(R.id.loading_view);
        // These four fields use ids prefixed verification_, while the other fields' names follow
        // their ids.
        this.header = root.findViewById(R.id.verification_header);
        this.title = root.findViewById(R.id.verification_title);
        this.titleAddition = root.findViewById(R.id.verification_title_addition);
        this.infoGroup = root.findViewById(R.id.verification_info_group);
        // Tags the root with this binding so the binding can be found again from the view.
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
