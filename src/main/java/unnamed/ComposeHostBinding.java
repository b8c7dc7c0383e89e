/*
 * Abstract binding base that keeps the ComposeView passed in by a subclass constructor, next to
 * the root view and local field count it hands to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class ComposeHostBinding extends ViewDataBinding {
    
    public final ComposeView composeView;

    public ComposeHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }

}
