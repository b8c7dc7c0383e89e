package unnamed;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a list row drawn with Compose: the row's layout holds one ComposeView, which the row
 * fills when it is bound.
 */
public abstract class ItemBinding extends ViewDataBinding {

    public final ComposeView composeView;

    public ItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }
}
