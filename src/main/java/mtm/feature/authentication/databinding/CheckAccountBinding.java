package mtm.feature.authentication.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mtm.feature.authentication.R;

/** The view of layout fragment_check_account: the Compose view that holds the welcome screen. */
public abstract class CheckAccountBinding extends ViewDataBinding {
    public final ComposeView compose;

    protected CheckAccountBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.compose = root.findViewById(R.id.compose);
    }
}
