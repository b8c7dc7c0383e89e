package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of a screen header that holds a navigation bar: the bar that NavigationFadeListener shows
 * as the header collapses and hides as it is restored.
 */
public abstract class NavigationLayoutBinding extends ViewDataBinding {

    public final View navigationBar;

    public NavigationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, View navigationBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigationBar = navigationBar;
    }
}
