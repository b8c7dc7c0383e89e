/*
 * Abstract base that looks up the terms screen's views once and keeps them as final fields. A
 * subclass supplies the local field count and must tag the root itself, since this constructor
 * does not call setRootTag. Several views are typed only as View, so callers that need more must
 * cast.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import nl.elmeno.tmobile.my.view.TermView;

/**
 * The views of layout fragment_create_account_terms: the two terms rows, the error banner, the
 * buttons and the compose view that holds the terms sheet.
 */
public abstract class FragmentCreateAccountTermsBinding extends ViewDataBinding {
    public final ComposeView composeView;
    public final TermView cookieTerm;
    public final TermView generalTerm;
    public final View termsError;
    public final TextView title;
    public final View continueButton;
    public final View showTermsButton;

    protected FragmentCreateAccountTermsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // localFieldCount goes straight to the parent; FragmentCreateAccountTermsBindingImpl
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.composeView = root.findViewById(R.id.compose_view);
        this.cookieTerm = root.findViewById(R.id.cookie_term);
        this.generalTerm = root.findViewById(R.id.general_term);
        this.termsError = root.findViewById(R.id.terms_error);
        this.title = root.findViewById(R.id.title);
        this.continueButton = root.findViewById(R.id.continue_button);
        this.showTermsButton = root.findViewById(R.id.show_terms_button);
    }
}
