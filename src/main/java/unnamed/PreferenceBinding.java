package unnamed;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The view of layout fragment_preference: the Compose view that draws an onboarding step. */
public abstract class PreferenceBinding extends ViewDataBinding {
    public final ComposeView composeView;

    protected PreferenceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = root.findViewById(R.id.compose_view);
    }
}
