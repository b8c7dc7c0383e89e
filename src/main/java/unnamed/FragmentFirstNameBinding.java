package unnamed;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

/** Binding for layout fragment_first_name: the first name screen, drawn by the ComposeView it holds. */
public abstract class FragmentFirstNameBinding extends ComposeHostBinding {
    protected FragmentFirstNameBinding(Object bindingComponent, View root, int localFieldCount, ComposeView composeView) {
        super(bindingComponent, root, localFieldCount, composeView);
    }
}
